/*
 * Keeps the slider value in snapshot state, so writes trigger recomposition; offset is untracked.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class AIHSliderState(initialValue: Int) {
    var value by mutableIntStateOf(initialValue)
    var offset = 0f
}

/*
 * View model holding a single integer Compose state, starting at 0; writing it triggers
 * recomposition.
 */
package org.velsaren.ineck.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

class TestViewModel: BaseViewModel() {
    var num by mutableIntStateOf(0)

}

/*
 * Gesture callback whose tap offset is never read; only the state passed in at construction
 * changes.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Toggles the item's visibility state on tap.
 */
internal class HelpFeedbackScreenItemClosure1x1x1(
    private val visible: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Reading then writing one state flips it, so two taps restore it.
        visible.value = !visible.value
    }
}

/*
 * Handles a tap on a switch by reporting the opposite of its checked state.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class AIHSwitchAIHSwitchClosure1x1x1(
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: MutableState<Boolean>
) : (Offset) -> Unit {

    override fun invoke(position: Offset) {
        // The state itself is not changed here; the callback decides.
        onCheckedChange(!checked.value)
    }
}

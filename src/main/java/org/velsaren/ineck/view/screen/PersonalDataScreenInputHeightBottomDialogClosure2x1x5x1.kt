/*
 * Listens for taps and, on each tap with non-empty text, sends the callback the value and unit
 * index joined by "+", e.g. "170.5+0".
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PersonalDataScreenInputHeightBottomDialogClosure2x1x5x1(
    private val onClick: (String) -> Unit,
    private val valueState: MutableState<String>,
    private val selectedOptionState: MutableIntState
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures suspends and keeps handling taps until the pointer-input coroutine is
        // cancelled.
        scope.detectTapGestures(
            onTap = {
                // Reports the value and the selected unit index joined by '+'
                if (valueState.value.isNotEmpty()) {
                    // An empty value makes taps do nothing.
                    onClick(
                        valueState.value + "+" + selectedOptionState.intValue
                    )
                }
            }
        )
    }
}

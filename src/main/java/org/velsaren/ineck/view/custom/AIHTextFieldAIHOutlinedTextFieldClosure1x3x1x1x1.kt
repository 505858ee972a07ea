/*
 * Pointer-input block that flips the shared passwordVisible state on each tap.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Toggles [passwordVisible] whenever the pointer input area is tapped. */
internal class AIHTextFieldAIHOutlinedTextFieldClosure1x3x1x1x1(
    private val passwordVisible: MutableState<Boolean>,
) : suspend (PointerInputScope) -> Unit {
    /**
     * detectTapGestures keeps handling taps until the pointer input coroutine is cancelled.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // Two taps restore the starting value.
        scope.detectTapGestures(onTap = {
            passwordVisible.value = !passwordVisible.value
        })
    }
}

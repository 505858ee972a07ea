/*
 * Installs tap detection on a pointer-input scope; each tap forwards the current text to onClick
 * unless it is empty.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PersonalDataScreenInputNameBottomDialogClosure2x1x3x1(
    private val onClick: (String) -> Unit,
    private val value: MutableState<String>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = {
            if (value.value.isNotEmpty()) {
                // Read at tap time, so the latest typed value is sent.
                onClick(value.value)
            }
        })
    }
}

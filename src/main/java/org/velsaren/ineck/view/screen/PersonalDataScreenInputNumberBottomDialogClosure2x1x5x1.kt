/*
 * Runs tap detection for a pointer-input modifier and hands each tap to a handler built from the
 * callback, the text state and the selected index.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

internal class PersonalDataScreenInputNumberBottomDialogClosure2x1x5x1(
    private val onClick: (String) -> Unit,
    private val value: MutableState<String>,
    private val selectedOption: MutableIntState,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps suspending while it handles gestures, so this call returns only
        // when its coroutine is cancelled.
        scope.detectTapGestures(
            onTap = PersonalDataScreenInputNumberBottomDialogClosure2x1x5x1x1(onClick, value, selectedOption)
        )
    }
}

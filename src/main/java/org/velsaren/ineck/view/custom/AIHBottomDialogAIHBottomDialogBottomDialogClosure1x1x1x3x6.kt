/*
 * Coroutine body that, once visible is false, clears focus, waits 200 ms, then dismisses the
 * wrapper and disposes its composition. When visible is true it does nothing.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 行为：visible 变 false 时 clearFocus -> delay 200 -> dismiss -> disposeComposition
 */
internal class AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x6(
    private val focusManager: FocusManager,
    private val wrapper: AIHBottomDialogWrapper,
    private val visible: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // visible is checked only once, on entry, so setting it back to true during the delay does
        // not stop the dismissal.
        if (!visible.value) {
            focusManager.clearFocus()
            delay(200)
            wrapper.dismiss()
            wrapper.disposeComposition()
        }
    }
}

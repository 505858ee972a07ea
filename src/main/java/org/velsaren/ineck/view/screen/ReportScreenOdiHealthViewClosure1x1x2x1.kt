/*
 * Pointer-input block that shows the explanation by setting the shared flag to true on every tap.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

class ReportScreenOdiHealthViewClosure1x1x2x1(
    private val explainVisible: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // This block only sets the flag; it never clears it.
        scope.detectTapGestures { explainVisible.value = true }
    }
}

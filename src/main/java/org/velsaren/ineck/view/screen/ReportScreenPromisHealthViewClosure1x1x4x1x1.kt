/*
 * Pointer-input handler that listens for taps and, on each one, sets the shared explanation flag
 * to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// Shows the explanation when tapped
internal class ReportScreenPromisHealthViewClosure1x1x4x1x1(private val explainVisible: MutableState<Boolean>) :
    suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Suspends for the handler's lifetime; repeated taps just rewrite true.
        scope.detectTapGestures(onTap = { explainVisible.value = true })
    }
}

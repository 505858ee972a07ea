/*
 * Turns taps on the item into calls to the click callback.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class MyAttentionScreenItemClosure2x1x5x1(private val onClick: () -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // Suspends while the pointer input is active and calls onClick once for each tap it
        // detects.
        scope.detectTapGestures(onTap = { onClick() })
    }
}

/*
 * Wraps a fixed index and click callback as a suspending pointer-input handler, so every tap
 * forwards that stored index to the callback.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// Pointer input block that reports the tapped item's index
internal class AIHButtonAIHSelectButtonClosure1x1x1x1x1(
    private val onClick: (index: Int) -> Unit,
    private val index: Int
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // detectTapGestures keeps listening until its scope is cancelled, so invoke does not
        // return after the first tap.
        scope.detectTapGestures(onTap = { onClick(index) })
    }
}

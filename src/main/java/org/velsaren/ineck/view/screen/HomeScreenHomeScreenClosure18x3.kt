/*
 * Installs pointer handling for the floating window. One coroutine tracks drags and moves the
 * anchor X and Y states, and another sets isShowMask to true on a double tap. Both are launched on
 * mainScope with the Default dispatcher against the same PointerInputScope, and invoke returns as
 * soon as both are started.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HomeScreenHomeScreenClosure18x3(
    private val mainScope: CoroutineScope,
    private val anchorXOfFloatingWindow: MutableFloatState,
    private val screenWidth: Float,
    private val anchorYOfFloatingWindow: MutableFloatState,
    private val screenHeight: Float,
    private val isShowMask: MutableState<Boolean>
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        mainScope.launch(Dispatchers.Default) {
            // Each detector is started in its own coroutine because each keeps suspending while it
            // waits for gestures, so a single coroutine could not run both.
            pointerInputScope.detectDragGestures(
                onDrag = { change, dragAmount ->
                    change.consume()
                    // Move the floating window only while it stays inside the screen bounds
                    if (anchorXOfFloatingWindow.floatValue + dragAmount.x <= pointerInputScope.run {
                            // screenWidth and the 135 dp margin are taken as dp and turned into
                            // pixels with this scope's density; at density 2 and a width of 400
                            // the X limit is (400 - 135) * 2 = 530 px.
                            Dp(
                                value = screenWidth - 135.dp.value
                            ).toPx()
                        }
                        && anchorYOfFloatingWindow.floatValue + dragAmount.y <= pointerInputScope.run {
                            // The Y limit works the same way with a 217.5 dp margin; the anchor
                            // itself is already in pixels and is compared as it is.
                            Dp(
                                value = screenHeight - 217.5.dp.value
                            ).toPx()
                        }
                        && anchorXOfFloatingWindow.floatValue + dragAmount.x >= 0
                        && anchorYOfFloatingWindow.floatValue + dragAmount.y >= 0
                    ) {
                        // A drag that would cross any edge is dropped whole rather than clamped,
                        // so the window can stop short of the border, and movement on both axes is
                        // lost even if only one axis would overflow.
                        anchorXOfFloatingWindow.floatValue += dragAmount.x
                        anchorYOfFloatingWindow.floatValue += dragAmount.y
                    }
                })
        }
        mainScope.launch(Dispatchers.Default) {
            pointerInputScope.detectTapGestures(
                onDoubleTap = {
                    isShowMask.value = true
                }
            )
        }
    }
}

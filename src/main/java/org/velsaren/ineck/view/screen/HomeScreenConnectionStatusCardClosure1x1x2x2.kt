/*
 * Layout callback that acts only while the first-anchor flag captured at construction is true. It
 * stores this node's position in the root into the floating window anchor states, then clears the
 * view model's init anchor flag.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenConnectionStatusCardClosure1x1x2x2(
    private val isFirstAnchorState: Boolean,
    private val anchorXOfFloatWindow: MutableState<Float>,
    private val anchorYOfFloatWindow: MutableState<Float>,
    private val viewModel: MainViewModel
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        if (isFirstAnchorState) {
            anchorXOfFloatWindow.value = coordinates.positionInRoot().x
            anchorYOfFloatWindow.value = coordinates.positionInRoot().y

            val atomicRef = viewModel.homeScreen.initFloatingWindowAnchorState

            // Retries compareAndSet with a freshly read value until it succeeds, so the flag ends
            // up false even if it changes concurrently.
            do {
                val oldValue = atomicRef.value
                val newValue = false
            } while (!atomicRef.compareAndSet(oldValue, newValue))
        }
    }
}

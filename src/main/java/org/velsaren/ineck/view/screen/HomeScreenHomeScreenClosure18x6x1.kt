/*
 * Flips the camera preview boot flag on each call; for example, false becomes true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class HomeScreenHomeScreenClosure18x6x1(
    private val isBootCameraPreview: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        isBootCameraPreview.value = !isBootCameraPreview.value
    }
}

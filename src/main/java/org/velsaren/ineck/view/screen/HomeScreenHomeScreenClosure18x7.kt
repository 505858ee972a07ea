/*
 * Switches camera scanning based on the current scan state, then resets the preview state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class HomeScreenHomeScreenClosure18x7(
    private val cameraScanState: State<Boolean>,
    private val viewModel: org.velsaren.ineck.viewmodel.MainViewModel,
    private val cameraProvider: androidx.camera.lifecycle.ProcessCameraProvider,
    private val isBootCameraPreview: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        // If scanning was on, this stops the gravity listener and unbinds all camera use cases;
        // otherwise it starts the gravity listener. Both branches then clear the video resources,
        // mark the preview booted and zero the fitted detect result.
        if (cameraScanState.value) {
            viewModel.deviceScreen.gravityStopListening()
            cameraProvider.unbindAll()
        } else {
            viewModel.deviceScreen.gravityStartListening()
        }
        viewModel.homeScreen.clearCameraVideoResource()
        isBootCameraPreview.value = true
        viewModel.homeScreen.detectResultValueForFitted = 0.0f
    }
}

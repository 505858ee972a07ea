/*
 * Click handler that opens the video scan dialog when the camera permission is granted. Otherwise
 * it sets the click type to 0 and shows the power dialog instead.
 */
package org.velsaren.ineck.view.screen

import android.Manifest
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenConnectionStatusCardClosure1x1x2x3x1x1(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        val arrayOfStrings = arrayOf(
            Manifest.permission.CAMERA
        )
        if (ActivityResultUtils.checkPermissions(arrayOfStrings)) {
            viewModel.homeScreen.isShowVideoScanDialog.value = true
        } else {
            viewModel.homeScreen.theClickType = 0
            viewModel.homeScreen.showPowerDialogVisibleState = true
        }
    }
}

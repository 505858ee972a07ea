/*
 * Confirm handler for the power dialog. It hides the dialog first, then branches on theClickType
 * set by whoever opened it. Type 0 asks for the camera permission through ActivityResultUtils and
 * opens the video scan dialog if the permission is granted. Type 1 goes straight to onScanClick.
 * Any other value only closes the dialog.
 */
package org.velsaren.ineck.view.screen

import android.Manifest
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenShowPowerDialogClosure2x1x1x3(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.homeScreen.showPowerDialogVisibleState = false

        // 0: request the camera permission, 1: start scanning
        when (viewModel.homeScreen.theClickType) {
            0 -> {
                ActivityResultUtils.requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA
                    ),
                    {
                        // Shown through shared state, so the home screen composes the scan dialog
                        // once this flips to true.
                        viewModel.homeScreen.isShowVideoScanDialog.value = true
                    },

                    { permissions: List<String> ->
                        // The first refusal is only recorded; later refusals show a toast
                        if (SPUtil.getBoolean("isfirstrequestcamerapermission", true)) {
                            // Storing false sends every later refusal to the toast branch, while a
                            // missing key reads as the default true given above.
                            SPUtil.putBoolean("isfirstrequestcamerapermission", false)
                        } else {
                            viewModel.homeScreen.showPowerDialogVisibleState = false
                            DialogUtil.showToast { PermissionsRefuseToast() }
                        }
                    }
                )
            }

            1 -> {
                // Type 1 is set by the scan tap handler just before it opens this dialog.
                viewModel.homeScreen.onScanClick()
            }
        }
    }
}

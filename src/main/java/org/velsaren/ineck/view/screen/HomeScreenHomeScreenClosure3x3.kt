/*
 * Tap handler for the scan control. If the camera permission is already granted, a scan starts at
 * once. Otherwise it opens the power dialog with click type 1, which the dialog's confirm handler
 * reads to decide what to do.
 */
package org.velsaren.ineck.view.screen

import android.Manifest
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenHomeScreenClosure3x3(
    private val viewModel: MainViewModel
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) = scope.detectTapGestures(
        onTap = {
            if (ActivityResultUtils.checkPermissions(arrayOf(Manifest.permission.CAMERA))) {
                // The granted path never shows the power dialog or changes theClickType.
                viewModel.homeScreen.onScanClick()
            } else {
                // Ask for the camera permission first; click type 1 resumes the scan afterwards
                viewModel.homeScreen.theClickType = 1
                // This is set after theClickType, so the type is already in place before the
                // dialog can be confirmed.
                viewModel.homeScreen.showPowerDialogVisibleState = true
            }
        }
    )
}

/*
 * Turns DFU library events into UI state. Each progress update stores the percent in the shared
 * progress state. Completion, abort and error each show a toast and hide the update dialog through
 * the view model, and completion alone also navigates to the main screen.
 */
package org.velsaren.ineck.view.screen

import android.util.Log
import androidx.compose.runtime.MutableIntState
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter
import org.velsaren.ineck.Screen
import org.velsaren.ineck.navController
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.viewmodel.MainViewModel

class MatchingDeviceScreenUpdateDialogDfuProgressListenerClosure2x1x2x1 internal constructor(
    private val progress: MutableIntState,
    private val viewModel: MainViewModel,
) : DfuProgressListenerAdapter() {
    override fun onProgressChanged(
        deviceAddress: String,
        percent: Int,
        speed: Float,
        avgSpeed: Float,
        currentPart: Int,
        partsTotal: Int
    ) {
        super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal)
        // The percent is written as given, so whoever reads this state sees values in the
        // library's own percent range.
        progress.intValue = percent
    }

    override fun onDfuCompleted(deviceAddress: String) {
        super.onDfuCompleted(deviceAddress)
        Log.d("mytag", "onDfuCompleted: ")
        DialogUtil.showToast("更新完成")
        viewModel.deviceScreen.updateDialogVisible = false
        // Opens the main screen and removes the matching-device entry and everything above it from
        // the back stack. launchSingleTop keeps a second main screen from being stacked if one is
        // already on top.
        navController.navigate(Screen.Main.route) {
            launchSingleTop = true
            popUpTo(Screen.MatchingDevice.route) {
                inclusive = true
            }
        }
    }

    override fun onDfuAborted(deviceAddress: String) {
        super.onDfuAborted(deviceAddress)
        Log.d("mytag", "onDfuAborted: ")
        DialogUtil.showToast("更新失败")
        viewModel.deviceScreen.updateDialogVisible = false
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        super.onError(deviceAddress, error, errorType, message)
        Log.d("mytag", "onError: ")
        DialogUtil.showToast("更新失败")
        viewModel.deviceScreen.updateDialogVisible = false
    }
}

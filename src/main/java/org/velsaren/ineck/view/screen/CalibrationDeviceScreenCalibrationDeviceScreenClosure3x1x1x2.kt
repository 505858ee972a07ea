/*
 * Completes a successful calibration. It stores true in SPUtil under the device config's s_n, sets
 * the view model's pageIndex to 1, clears the success state and returns navigation to the Main
 * route.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.Screen
import org.velsaren.ineck.navController
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.MainViewModel

internal class CalibrationDeviceScreenCalibrationDeviceScreenClosure3x1x1x2(
    private val viewModel: MainViewModel,
    private val isCalibrationSuccess: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        SPUtil.putBoolean(viewModel.deviceScreen.deviceConfig.s_n, true)
        viewModel.pageIndex = 1
        isCalibrationSuccess.value = false
        // With inclusive false, only destinations above Main are popped, and Main itself stays as
        // the current screen.
        navController.popBackStack(Screen.Main.route, false)
    }
}

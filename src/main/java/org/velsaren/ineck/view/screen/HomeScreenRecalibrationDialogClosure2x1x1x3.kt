/*
 * Closes the recalibration dialog, then opens the device calibration screen; the flag is cleared
 * before the route starts.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenRecalibrationDialogClosure2x1x1x3(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.homeScreen.recalibrationDialogVisible = false
        startScreen(route = Screen.CalibrationDevice.route)
    }
}

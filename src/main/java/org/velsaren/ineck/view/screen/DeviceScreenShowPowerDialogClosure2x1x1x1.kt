/*
 * Callback that hides the device screen's power dialog by setting its visibility state to false.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MainViewModel

internal class DeviceScreenShowPowerDialogClosure2x1x1x1(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.deviceScreen.showPowerDialogVisibleState = false
    }
}

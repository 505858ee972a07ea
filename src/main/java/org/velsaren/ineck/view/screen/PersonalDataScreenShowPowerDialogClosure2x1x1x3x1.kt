/*
 * Closes the power dialog first, then asks the view model to get a picture from the camera.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.PersonalDataViewModel

internal class PersonalDataScreenShowPowerDialogClosure2x1x1x3x1(
    private val viewModel: PersonalDataViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showPowerDialogVisibleState = false
        viewModel.getPictureFromCamera()
    }
}

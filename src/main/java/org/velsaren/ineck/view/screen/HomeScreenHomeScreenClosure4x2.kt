/*
 * Shows the vital signs module by setting its state to VISIBLE; it is the counterpart of the
 * callback that sets HIDDEN.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.view.screen.home.VitalSignsModuleState
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenHomeScreenClosure4x2(
    private val viewModel: MainViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.homeScreen.changeVitalSignsModuleStateVisibleState(VitalSignsModuleState.VISIBLE)
    }
}

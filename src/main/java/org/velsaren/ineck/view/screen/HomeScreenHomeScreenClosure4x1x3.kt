/*
 * Visibility callback for the vital signs module: whatever Boolean it receives, each call sets the
 * module state to HIDDEN.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.view.screen.home.VitalSignsModuleState
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenHomeScreenClosure4x1x3(
    private val viewModel: MainViewModel
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        viewModel.homeScreen.changeVitalSignsModuleStateVisibleState(VitalSignsModuleState.HIDDEN)
    }
}

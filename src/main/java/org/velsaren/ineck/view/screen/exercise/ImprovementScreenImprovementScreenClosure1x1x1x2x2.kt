/*
 * Selection callback that asks the home screen view model to toggle the chosen device type and
 * then hides the dropdown.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ImprovementScreenImprovementScreenClosure1x1x1x2x2(
    private val mainViewModel: MainViewModel,
    private val dropdownVisible: MutableState<Boolean>
) : (DeviceType) -> Unit {
    override fun invoke(deviceType: DeviceType) {
        mainViewModel.homeScreen.toggleDeviceType(deviceType)
        // The menu is closed after the toggle call, so it hides once for each selection.
        dropdownVisible.value = false
    }
}

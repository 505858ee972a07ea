/*
 * Handles a device type picked from the dropdown: the type goes to the home-screen toggle first,
 * and only then does the dropdown close.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.viewmodel.MainViewModel

internal class HomeScreenHomeScreenClosure3x2x2(
    private val viewModel: MainViewModel,
    private val dropdownVisible: MutableState<Boolean>,
) : (DeviceType) -> Unit {
    override fun invoke(type: DeviceType) {
        viewModel.homeScreen.toggleDeviceType(type)
        dropdownVisible.value = false
    }
}

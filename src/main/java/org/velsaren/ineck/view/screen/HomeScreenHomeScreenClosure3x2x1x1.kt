/*
 * Closes the dropdown by setting its shared visibility state to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class HomeScreenHomeScreenClosure3x2x1x1(
    private val dropdownVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dropdownVisible.value = false
    }
}

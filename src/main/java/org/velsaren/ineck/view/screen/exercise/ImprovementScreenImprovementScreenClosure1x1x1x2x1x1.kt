/*
 * Callback that closes the dropdown by setting its visibility to false, whatever its current
 * value.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState

internal class ImprovementScreenImprovementScreenClosure1x1x1x2x1x1(
    private val dropdownVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dropdownVisible.value = false
    }
}

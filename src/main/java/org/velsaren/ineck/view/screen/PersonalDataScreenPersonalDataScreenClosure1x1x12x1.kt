/*
 * Callback that opens the height bottom dialog by setting its shared visibility state to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x12x1(private val heightBottomVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        heightBottomVisible.value = true
    }
}

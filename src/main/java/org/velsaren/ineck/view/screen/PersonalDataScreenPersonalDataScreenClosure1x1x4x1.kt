/*
 * Callback that opens the name bottom dialog by setting its shared visibility state to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x4x1(private val nameBottomVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        nameBottomVisible.value = true
    }
}

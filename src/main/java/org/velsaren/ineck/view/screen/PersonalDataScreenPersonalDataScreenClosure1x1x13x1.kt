/*
 * Callback that opens the weight bottom dialog by setting its shared visibility state to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x13x1(private val weightBottomVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        weightBottomVisible.value = true
    }
}

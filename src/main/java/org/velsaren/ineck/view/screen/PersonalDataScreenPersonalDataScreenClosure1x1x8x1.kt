/*
 * Callback that hides the birthday dialog by clearing its shared visibility state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x8x1(private val birthdayDialogVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        birthdayDialogVisible.value = false
    }
}

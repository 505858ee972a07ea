/*
 * Callback that hides the avatar bottom dialog by clearing its shared visibility state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x2x1(private val avatarBottomDialogVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        avatarBottomDialogVisible.value = false
    }
}

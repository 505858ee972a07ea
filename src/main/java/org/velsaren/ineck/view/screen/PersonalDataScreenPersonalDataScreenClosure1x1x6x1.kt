/*
 * Callback that hides the sex bottom dialog by clearing its shared visibility state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class PersonalDataScreenPersonalDataScreenClosure1x1x6x1(private val sexBottomDialogVisible: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        sexBottomDialogVisible.value = false
    }
}

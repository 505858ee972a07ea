/*
 * Sets the shared isDropdownVisible state to true; repeated calls leave it true, and this callback
 * never sets it back to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class LoginENSignUpScreenPasswordTextFieldClosure1x3x3x1(
    private val isDropdownVisible: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isDropdownVisible.value = true
    }
}

/*
 * Toggles the shared showPassword state; readers of that MutableState, such as the password icon,
 * recompose after each flip.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class LoginENSignUpScreenPasswordTextFieldClosure1x3x1x1(
    private val showPassword: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showPassword.value = !showPassword.value
    }
}

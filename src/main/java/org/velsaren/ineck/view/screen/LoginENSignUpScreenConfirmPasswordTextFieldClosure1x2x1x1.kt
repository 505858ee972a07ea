/*
 * Flips the shared confirm-password visibility flag, so each invocation switches it between true
 * and false and two calls restore it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class LoginENSignUpScreenConfirmPasswordTextFieldClosure1x2x1x1(
    private val showConfirmPassword: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        showConfirmPassword.value = !showConfirmPassword.value
    }
}

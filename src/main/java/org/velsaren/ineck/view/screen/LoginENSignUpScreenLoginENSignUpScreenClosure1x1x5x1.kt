/*
 * No-argument callback that forwards every invocation to signUpClick on the held
 * LoginUSAViewModel, passing no data of its own.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginUSAViewModel

internal class LoginENSignUpScreenLoginENSignUpScreenClosure1x1x5x1(
    private val viewModel: LoginUSAViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.signUpClick()
    }
}

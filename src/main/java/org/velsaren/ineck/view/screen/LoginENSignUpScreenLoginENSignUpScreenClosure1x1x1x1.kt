/*
 * Callback that writes each String it receives into the view model's emailSignUp property,
 * overwriting the earlier value.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginUSAViewModel

internal class LoginENSignUpScreenLoginENSignUpScreenClosure1x1x1x1(
    private val viewModel: LoginUSAViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.emailSignUp = it
    }
}

/*
 * Text-change callback that writes each new input string into the view model's passwordLogin
 * field, overwriting the old value.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginUSAViewModel

internal class LoginUSAScreenLoginUSAScreenClosure1x1x4x1(
    private val viewModel: LoginUSAViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.passwordLogin = text
    }
}

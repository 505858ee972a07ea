/*
 * Callback that takes a String and stores it as the view model's passwordLogin, replacing whatever
 * value was there before.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x8(
    private val viewModel: LoginChinaViewModel,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.passwordLogin = it
    }
}

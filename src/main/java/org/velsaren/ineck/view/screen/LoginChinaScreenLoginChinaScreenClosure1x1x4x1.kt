/*
 * Text-change callback storing each new string in the view model's codeLogin, replacing the old
 * value.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x4x1(private val viewModel: LoginChinaViewModel) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.codeLogin = it
    }
}

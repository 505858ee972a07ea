/*
 * Calls changeSignUpWay on the held view model each time it is invoked.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x5x1(private val viewModel: LoginChinaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.changeSignUpWay()
    }
}

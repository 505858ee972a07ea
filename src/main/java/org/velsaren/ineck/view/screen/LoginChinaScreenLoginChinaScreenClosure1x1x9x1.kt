/*
 * No-argument callback that calls changeSignUpWay on the held LoginChinaViewModel each time it is
 * invoked.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x9x1(
    private val viewModel: LoginChinaViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.changeSignUpWay()
    }
}

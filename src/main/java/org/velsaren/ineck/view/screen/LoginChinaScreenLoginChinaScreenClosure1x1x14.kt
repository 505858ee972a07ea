/*
 * Toggles the view model's isReadChecked flag, so two invocations restore the original value.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginChinaViewModel

internal class LoginChinaScreenLoginChinaScreenClosure1x1x14(
    private val viewModel: LoginChinaViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isReadChecked = !viewModel.isReadChecked
    }
}

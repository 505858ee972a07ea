/*
 * No-argument callback that forwards each call to the view model's emailLoginClick and keeps no
 * state of its own.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginUSAViewModel

internal class LoginUSAScreenLoginUSAScreenClosure1x1x5x1(
    private val viewModel: LoginUSAViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.emailLoginClick()
    }
}

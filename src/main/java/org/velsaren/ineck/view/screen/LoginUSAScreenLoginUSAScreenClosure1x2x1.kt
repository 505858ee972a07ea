/*
 * Callback that sets isReadChecked to true and then dialogVisible to false; calling it again
 * leaves the same state.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.LoginUSAViewModel

internal class LoginUSAScreenLoginUSAScreenClosure1x2x1(
    private val viewModel: LoginUSAViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.isReadChecked = true
        viewModel.dialogVisible = false
    }
}

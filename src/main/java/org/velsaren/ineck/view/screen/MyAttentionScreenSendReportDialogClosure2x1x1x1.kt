package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MyAttentionViewModel

/**
 * Closes the send report dialog
 *
 * @param viewModel MyAttentionViewModel
 */
internal class MyAttentionScreenSendReportDialogClosure2x1x1x1(
    private val viewModel: MyAttentionViewModel,
) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            // Only hides the dialog; it sends nothing and leaves other view model state unchanged.
            sendReportDialogVisible = false
        }
    }
}

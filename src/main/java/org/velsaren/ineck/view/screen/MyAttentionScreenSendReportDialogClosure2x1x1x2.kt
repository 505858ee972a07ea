package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.MyAttentionViewModel

/**
 * Press "Send" in a send report dialog
 *
 * @param viewModel MyAttentionViewModel
 * @param mainViewModel MainViewModel passed on to the report sending
 */
internal class MyAttentionScreenSendReportDialogClosure2x1x1x2(
    private val viewModel: MyAttentionViewModel,
    private val mainViewModel: MainViewModel,
) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            sendReport(mainViewModel)
            // The dialog is hidden only after sendReport returns, so if sendReport throws it stays
            // visible.
            sendReportDialogVisible = false
        }
    }
}

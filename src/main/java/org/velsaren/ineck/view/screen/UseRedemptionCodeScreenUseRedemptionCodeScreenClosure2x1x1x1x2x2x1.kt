/*
 * Opens the redemption dialog only when redeemCode contains visible characters.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

internal class UseRedemptionCodeScreenUseRedemptionCodeScreenClosure2x1x1x1x2x2x1(private val viewModel: RedemptionCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        // Input such as "   " counts as blank, so nothing is set and the dialog keeps its current
        // visibility.
        if (viewModel.redeemCode.trim().isNotBlank()) {
            viewModel.useRedemptionCodeDialogVisible = true
        }
    }
}

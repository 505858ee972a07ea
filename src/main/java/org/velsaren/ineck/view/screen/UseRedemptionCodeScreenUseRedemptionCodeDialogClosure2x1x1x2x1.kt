/*
 * Redeems the current code, then empties redeemCode and closes the redemption dialog.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

internal class UseRedemptionCodeScreenUseRedemptionCodeDialogClosure2x1x1x2x1(private val viewModel: RedemptionCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        // Runs before the reset below, so it is called while the redeemCode field still holds the
        // typed text.
        viewModel.redeemCode()
        viewModel.redeemCode = ""
        viewModel.useRedemptionCodeDialogVisible = false
    }
}

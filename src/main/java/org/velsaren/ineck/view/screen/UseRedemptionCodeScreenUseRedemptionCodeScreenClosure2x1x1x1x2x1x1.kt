/*
 * Copies each input string into the view model's redeemCode, so the field always holds the latest
 * text passed in.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

internal class UseRedemptionCodeScreenUseRedemptionCodeScreenClosure2x1x1x1x2x1x1(private val viewModel: RedemptionCodeViewModel) : Function1<String, Unit> {
    override fun invoke(input: String) {
        viewModel.redeemCode = input
    }
}

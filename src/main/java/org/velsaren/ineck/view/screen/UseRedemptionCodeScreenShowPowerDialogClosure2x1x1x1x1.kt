/*
 * Hides the power dialog by setting the view model's showPowerDialogVisibleState flag to false
 * when invoked.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.dao.RedemptionCodeViewModel

internal class UseRedemptionCodeScreenShowPowerDialogClosure2x1x1x1x1(private val viewModel: RedemptionCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.showPowerDialogVisibleState = false
    }
}

/*
 * Click handler that sets the event receiver's vital-sign post dialog state to VISIBLE_HEART_RATE,
 * which selects the heart-rate variant of that dialog.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.viewmodel.dao.HomeScreenEvent

internal class HomeScreenVitalSignsCardClosure1x1x2x8(private val viewModel: HomeScreenEvent) : () -> Unit {
    override fun invoke() {
        viewModel.changeVitalSignPostDialogVisibleState(
            VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE
        )
    }
}

/*
 * Click handler for the body-temperature card: it first switches the post dialog state to the
 * body-temperature variant and then asks the receiver to load vital-sign data, a load step the
 * glucose and oxygen handlers do not make.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.viewmodel.dao.HomeScreenEvent

// 体温卡片绑定事件
internal class HomeScreenVitalSignsCardClosure1x1x2x2(private val viewModel: HomeScreenEvent) : () ->Unit {
    override fun invoke() {
        viewModel.changeVitalSignPostDialogVisibleState(VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE)
        viewModel.loadVitalSignData()
    }
}

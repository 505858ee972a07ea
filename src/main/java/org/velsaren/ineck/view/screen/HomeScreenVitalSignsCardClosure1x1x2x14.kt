/*
 * Click handler for the blood-oxygen card: it only asks the HomeScreenEvent receiver to switch the
 * post dialog state to the blood-oxygen variant.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.viewmodel.dao.HomeScreenEvent

// 血氧卡片绑定事件
internal class HomeScreenVitalSignsCardClosure1x1x2x14(private val viewModel: HomeScreenEvent) : ()->Unit {
    override fun invoke() {
        viewModel.changeVitalSignPostDialogVisibleState(VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN)
    }
}

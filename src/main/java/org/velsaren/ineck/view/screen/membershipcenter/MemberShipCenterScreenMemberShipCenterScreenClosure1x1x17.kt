/*
 * Applies an order list type selection: it logs the type's name, clears the view model's check
 * state, then stores the type as currentOrderListType.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x17(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : (OrderListType) -> Unit {
    override fun invoke(it: OrderListType) {
        LogUtil.i(it.name)
        // clearCheck comes first, so its reset is done before the type changes.
        memberShipCenterViewModel.clearCheck()
        memberShipCenterViewModel.currentOrderListType.value = it
    }
}

/*
 * Handler for a new OrderListType selection: it logs the type's name, resets the check state, then
 * stores the type in the view model.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x47(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : (OrderListType) -> Unit {

    override fun invoke(orderListType: OrderListType) {
        LogUtil.i(orderListType.name)
        // clearCheck runs before the assignment, so code observing currentOrderListType sees the
        // new type only after the reset.
        memberShipCenterViewModel.clearCheck()
        memberShipCenterViewModel.currentOrderListType.value = orderListType
    }
}

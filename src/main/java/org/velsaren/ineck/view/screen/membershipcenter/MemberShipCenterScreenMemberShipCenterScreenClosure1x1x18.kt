/*
 * Logs an order action first. For the Wearable tab it then marks the last new-order entry as
 * chosen; for any other tab it logs the name of each chosen entry in the old-order list.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x18(
    private val tagChoose: OrderListType,
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : () -> Unit {
    override fun invoke() {
        LogUtil.i("bug the order")
        if (tagChoose == OrderListType.Wearable) {
            // Needs a non-empty orderDataListWithNewOne, because last() throws on an empty list.
            memberShipCenterViewModel.orderDataListWithNewOne.last().isChoose =
                true
        } else {
            for (data in
                memberShipCenterViewModel.orderDataListWithOldOne) {
                if (data.isChoose) {
                    LogUtil.i("choose the ${data.orderName}")
                }
            }
        }
    }
}

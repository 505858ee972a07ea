/*
 * Acts on the chosen order tab. For Wearable it marks the last entry of the new-order list as
 * chosen; otherwise it logs the name of each chosen entry in the old-order list.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x13(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
    private val tagChoose: OrderListType,
) : () -> Unit {
    override fun invoke() {
        memberShipCenterViewModel.isChecked
        // last() throws NoSuchElementException if orderDataListWithNewOne is empty, so the
        // Wearable branch needs at least one entry.
        if (tagChoose == OrderListType.Wearable) {
            memberShipCenterViewModel.orderDataListWithNewOne.last().isChoose =
                true
        } else {
            for (data in
                memberShipCenterViewModel.orderDataListWithOldOne
            ) {
                if (data.isChoose) {
                    LogUtil.i("choose the ${data.orderName}")
                }
            }
        }
    }
}

/*
 * Acts on a tap for the order list type given at construction: for Wearable it marks the last
 * entry of orderDataListWithNewOne as chosen, and for any other type it only logs the names of
 * entries already chosen in orderDataListWithOldOne.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.view.preview.OrderListType
import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel
import org.velsaren.ineck.util.LogUtil

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x38 (
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
    private val tagChoose: OrderListType
) : (() -> Unit) {
    override fun invoke() {
        // The checked state is read but does not gate the selection below
        memberShipCenterViewModel.isChecked
        if(tagChoose == OrderListType.Wearable) {
            // last() throws NoSuchElementException on an empty list, so this needs at least one
            // entry.
            memberShipCenterViewModel.orderDataListWithNewOne.last().isChoose = true
        } else {
            // This branch changes no state; it logs every chosen entry, so zero, one or several
            // lines may appear.
            memberShipCenterViewModel.orderDataListWithOldOne.forEach { orderData ->
                if(orderData.isChoose) {
                    LogUtil.i("choose the ${orderData.orderName}")
                }
            }
        }
    }
}

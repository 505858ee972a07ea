/*
 * Adapts a pointer-offset callback so that every tap calls onClick with OrderListType.Wearable,
 * whatever the tap position.
 */
package org.velsaren.ineck.view.preview

import androidx.compose.ui.geometry.Offset

internal class MemberShipCenterScreenPerviewMemberShipCenterContentClosure1x1x1x2x1x1(
    private val onClick: (OrderListType) -> Unit
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        onClick(OrderListType.Wearable)
    }
}

/*
 * Forwards a no-argument call to the view model's order(), keeping no state apart from that view
 * model.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

internal class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x23(
    private val memberShipCenterViewModel: MemberShipCenterViewModel
) : () -> Unit {

    override fun invoke() {
        memberShipCenterViewModel.order()
    }
}

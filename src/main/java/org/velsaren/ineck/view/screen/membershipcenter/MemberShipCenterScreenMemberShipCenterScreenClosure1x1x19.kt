/*
 * Toggles isChecked in the view model on each call, so true becomes false and false becomes true.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x19(
    private val memberShipCenterViewModel: MemberShipCenterViewModel,
) : () -> Unit {
    override fun invoke() {
        memberShipCenterViewModel.isChecked =
            !memberShipCenterViewModel.isChecked
    }
}

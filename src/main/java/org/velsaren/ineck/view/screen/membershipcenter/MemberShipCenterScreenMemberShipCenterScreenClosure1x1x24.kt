/*
 * Flips the view model's isChecked flag on every call.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

internal class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x24(
    private val memberShipCenterViewModel: MemberShipCenterViewModel
) : () -> Unit {

    override fun invoke() {
        // This is a read-then-write toggle, so false becomes true and true becomes false.
        memberShipCenterViewModel.isChecked = !memberShipCenterViewModel.isChecked
    }
}

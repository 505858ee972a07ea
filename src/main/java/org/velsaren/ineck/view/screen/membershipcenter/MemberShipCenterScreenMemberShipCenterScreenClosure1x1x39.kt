/*
 * Flips the view model's isChecked flag on each call, so two calls restore the starting value.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.viewmodel.MemberShipCenterViewModel

class MemberShipCenterScreenMemberShipCenterScreenClosure1x1x39 (
    private val memberShipCenterViewModel: MemberShipCenterViewModel
) : (() -> Unit) {
    override fun invoke() {
        val model = memberShipCenterViewModel
        model.isChecked = !model.isChecked
    }
}

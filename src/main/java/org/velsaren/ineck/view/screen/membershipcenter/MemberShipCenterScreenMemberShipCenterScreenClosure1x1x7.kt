/*
 * Stateless singleton callback that opens the MemberShipCenter route with renewal=true appended as
 * a query parameter.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

object MemberShipCenterScreenMemberShipCenterScreenClosure1x1x7 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.MemberShipCenter.route + "?renewal=true", false)
    }
}

/*
 * A stateless singleton that navigates to the membership center route with the renewal query flag
 * added.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object MemberShipCenterScreenMemberShipCenterScreenClosure1x1x32 : () -> Unit {

    override fun invoke() {
        // The query is appended directly to the route string.
        startScreen(Screen.MemberShipCenter.route + "?renewal=true", false)
    }
}

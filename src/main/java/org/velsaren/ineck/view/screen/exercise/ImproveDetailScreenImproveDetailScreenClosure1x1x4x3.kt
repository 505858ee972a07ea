/*
 * Opens the membership center route through startScreen with false, the same action as the 4x2
 * callback.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object ImproveDetailScreenImproveDetailScreenClosure1x1x4x3 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.MemberShipCenter.route, false)
    }
}

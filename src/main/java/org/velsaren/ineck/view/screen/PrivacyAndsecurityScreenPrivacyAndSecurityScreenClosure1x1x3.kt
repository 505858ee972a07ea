/*
 * Opens the MemberAgreement screen by its route through startScreen, with isPopPreviousScreen set
 * to false.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object PrivacyAndsecurityScreenPrivacyAndSecurityScreenClosure1x1x3 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.MemberAgreement.route, isPopPreviousScreen = false)
    }
}

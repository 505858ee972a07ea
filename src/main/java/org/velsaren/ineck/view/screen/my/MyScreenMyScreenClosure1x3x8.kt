/*
 * Navigates to the PrivacyAndSecurity route through startScreen, passing only the route argument.
 */
package org.velsaren.ineck.view.screen.my

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object MyScreenMyScreenClosure1x3x8 : () -> Unit {

    override fun invoke() {
        startScreen(Screen.PrivacyAndSecurity.route)
    }
}

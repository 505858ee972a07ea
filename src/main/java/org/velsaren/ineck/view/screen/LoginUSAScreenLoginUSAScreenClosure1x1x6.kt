/*
 * Stateless singleton callback that navigates to the LoginSignUpEN route, passing false as
 * startScreen's second argument.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object LoginUSAScreenLoginUSAScreenClosure1x1x6 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.LoginSignUpEN.route, false)
    }
}

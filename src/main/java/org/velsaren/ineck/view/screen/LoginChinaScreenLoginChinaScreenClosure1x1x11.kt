/*
 * Opens the LoginSignUpChina route through startScreen, with false as its second argument.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object  LoginChinaScreenLoginChinaScreenClosure1x1x11 : () -> Unit {
    override fun invoke() = startScreen(Screen.LoginSignUpChina.route, false)
}

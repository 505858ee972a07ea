/*
 * Clears the isfirststart preference, then starts the login route with true as the second
 * argument.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.startScreen

internal object SplashScreen2IndicatorClosure1x1 : () -> Unit {
  override fun invoke() {
    SPUtil.putBoolean("isfirststart", false)
    startScreen(Screen.Login.route, true)
  }
}

/*
 * Opens the pain record screen by its route; it holds no state, so it is declared as an object.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object HomeScreenHomeScreenClosure4x1x1 : () -> Unit {
    override fun invoke() {
        startScreen(route = Screen.PainRecord.route)
    }
}

/*
 * Click handler that navigates to the device calibration screen by passing that screen's route to
 * startScreen.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object HomeScreenConnectionStatusCardClosure1x1x4x1 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.CalibrationDevice.route)
    }
}

/*
 * Starts the membership center route the same way, with false as the second startScreen argument.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object PhotoTrainingScreenPhotoTrainingScreenClosure1x1x3x3 : () -> Unit {
    override fun invoke() {
        startScreen(Screen.MemberShipCenter.route, false)
    }
}

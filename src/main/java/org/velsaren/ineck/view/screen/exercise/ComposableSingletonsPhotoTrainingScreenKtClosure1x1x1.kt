package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.popScreen

/**
 * My practice: back to the main page
 */
internal object ComposableSingletonsPhotoTrainingScreenKtClosure1x1x1 : () -> Unit {
    override fun invoke() {
        popScreen(Screen.Main.route)
    }
}

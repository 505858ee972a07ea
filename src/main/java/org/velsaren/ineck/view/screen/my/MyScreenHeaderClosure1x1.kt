/*
 * Passes the PersonalData route to startScreen whenever invoked, ignoring the tap offset.
 */
package org.velsaren.ineck.view.screen.my

import androidx.compose.ui.geometry.Offset
import org.velsaren.ineck.Screen
import org.velsaren.ineck.util.startScreen

internal object MyScreenHeaderClosure1x1 : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        Screen.PersonalData.route.startScreen()
    }
}

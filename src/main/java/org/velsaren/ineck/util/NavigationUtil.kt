package org.velsaren.ineck.util

import org.velsaren.ineck.activity
import org.velsaren.ineck.navController

/**
 * Opens the screen of [route]; with [isPopPreviousScreen] the current screen is closed first.
 */
fun startScreen(route: String, isPopPreviousScreen: Boolean = false) {
    navController.navigate(route) {
        if (isPopPreviousScreen) {
            navController.currentDestination?.let { current ->
                popUpTo(current.id) { inclusive = true }
            }
        }
    }
}

@JvmName("startScreenOfRoute")
fun String.startScreen(isPopPreviousScreen: Boolean = false) {
    startScreen(this, isPopPreviousScreen)
}

/**
 * Goes back to the screen of [route], closing the screens above it.
 */
fun popScreen(route: String) {
    navController.popBackStack(route, false)
}

@JvmName("popScreenToRoute")
fun String.popScreen() {
    popScreen(this)
}

/**
 * Closes the current screen; on the last screen it closes the app.
 */
fun finish() {
    if (navController.previousBackStackEntry == null) {
        activity.finish()
    } else {
        navController.popBackStack()
    }
}

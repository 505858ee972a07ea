/*
 * Supplies a navigation destination body that draws SplashScreen and ignores the back stack entry
 * it receives.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.SplashScreen

internal val ComposableSingletonsRouteKtClosure: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    SplashScreen()
}

/*
 * Supplies a navigation destination body that draws VersionInformationScreen and leaves the
 * received back stack entry entirely unused.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.VersionInformationScreen

internal val ComposableSingletonsRouteKtClosure2: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    VersionInformationScreen()
}

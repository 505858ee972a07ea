/*
 * Supplies a navigation destination body that draws TestNetWorkScreen and leaves the received back
 * stack entry entirely unused.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.TestNetWorkScreen

internal val ComposableSingletonsRouteKtClosure13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    TestNetWorkScreen()
}

/*
 * Supplies a navigation destination body that parses its route arguments from the back stack entry
 * and hands them to HistoryIndexStatusScreen.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.directions.HistoryIndexStatusDirections
import org.velsaren.ineck.view.screen.HistoryIndexStatusScreen

internal val ComposableSingletonsRouteKtClosure10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
    val model = HistoryIndexStatusDirections.parseArguments(backStackEntry).component1()
    HistoryIndexStatusScreen(startTime = model.startTime, endTime = model.endTime, isPromis = model.isPromis)
}

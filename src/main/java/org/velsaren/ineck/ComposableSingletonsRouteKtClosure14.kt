/*
 * Supplies a navigation destination body that reads a pain type number from the route arguments
 * and shows HistoryPainScreen with a HistoryPainViewModel.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.directions.HistoryPainDirections
import org.velsaren.ineck.view.screen.HistoryPainScreen
import org.velsaren.ineck.viewmodel.HistoryPainViewModel

internal val ComposableSingletonsRouteKtClosure14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry: NavBackStackEntry ->
    val painTypeNumberState: Int = HistoryPainDirections.parseArguments(backStackEntry).component1().painTypeNumberState
    val viewModel: HistoryPainViewModel = viewModel()
    HistoryPainScreen(viewModel = viewModel, painNumberState = painTypeNumberState)
}

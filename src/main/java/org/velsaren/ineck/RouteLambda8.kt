/*
 * Composes the same record screen as RouteLambda7, but PromisRecordDirections parses the arguments
 * and nothing is logged.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.directions.PromisRecordDirections
import org.velsaren.ineck.view.screen.OdiPromisRecordScreen

/**
 * Only the first component of the parsed result is read, and its three fields are passed to the
 * screen in order.
 */
internal val RouteLambda8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val args = PromisRecordDirections.parseArguments(it).component1()
    val isPromis = args.isPromis
    val showToggleButton = args.showToggleButton
    val baseTime = args.baseTime
    OdiPromisRecordScreen(isPromis, showToggleButton, baseTime)
}

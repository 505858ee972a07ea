/*
 * Builds the record screen for a back-stack entry: OdiRecordDirections parses its arguments, and
 * the base time is logged before OdiPromisRecordScreen is composed.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.view.directions.OdiRecordDirections
import org.velsaren.ineck.view.screen.OdiPromisRecordScreen

/**
 * Only the first component of the parse result is read, and its three fields go to the screen
 * unchanged.
 */
internal val RouteLambda7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val args = OdiRecordDirections.parseArguments(it).component1()
    val isPromis = args.isPromis
    val showToggleButton = args.showToggleButton
    val baseTime = args.baseTime
    LogUtil.i("ODI baseTime:$baseTime isPromis")
    OdiPromisRecordScreen(isPromis, showToggleButton, baseTime)
}

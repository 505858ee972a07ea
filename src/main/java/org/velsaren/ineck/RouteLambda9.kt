/*
 * Opens the chat screen for the conversation named by the entry's uuid argument.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.ChatScreen

/**
 * If the arguments bundle or the uuid key is missing, an empty string is passed instead.
 */
internal val RouteLambda9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    ChatScreen(it.arguments?.getString("uuid") ?: "")
}

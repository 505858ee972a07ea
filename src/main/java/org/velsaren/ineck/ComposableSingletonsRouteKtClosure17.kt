/*
 * Supplies a navigation destination body that draws MeasureCollectionScreenODI, with no route
 * arguments read from the back stack entry.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.questionnaire.MeasureCollectionScreenODI

internal val ComposableSingletonsRouteKtClosure17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MeasureCollectionScreenODI()
}

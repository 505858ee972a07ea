/*
 * Supplies a navigation destination body that draws MeasureCollectionScreenPromis, with no route
 * arguments read from the back stack entry.
 */
package org.velsaren.ineck

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import org.velsaren.ineck.view.screen.questionnaire.MeasureCollectionScreenPromis

internal val ComposableSingletonsRouteKtClosure18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    MeasureCollectionScreenPromis()
}

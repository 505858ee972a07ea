/*
 * Holds a shared Box content block that draws nothing when composed.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsFeedbackScreenKt {
    internal val lambda_1: @Composable BoxScope.() -> Unit = {
    }
}

/*
 * Holds one shared BoxScope content lambda whose body is empty, so it draws nothing.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

object ComposableSingletonsActionBarKt {

    internal val lambda_1: @Composable BoxScope.() -> Unit = @Composable { }
}

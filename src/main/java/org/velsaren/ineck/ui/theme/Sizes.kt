/*
 * Fixed dimensions for the app's action bar.
 */
package org.velsaren.ineck.ui.theme

import androidx.compose.ui.unit.dp

object Sizes {
    val actionBarHeight = 44.dp
    val actionHorizontalPadding = 16.dp
}

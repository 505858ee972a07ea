/*
 * Base colors that the light color scheme in Theme.kt draws on.
 */
package org.velsaren.ineck.ui.theme

import androidx.compose.ui.graphics.Color

val ColorBlack = Color(0xFF333333)
val ColorMainBlue = Color(0xFF2B56D7)

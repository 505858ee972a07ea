/*
 * Draws a thin divider, light gray and 0.4 dp by default, either horizontal or vertical.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AIHDivider(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFDCDCDC),
    thickness: Dp = 0.4.dp,
    startIndent: Dp = 0.dp,
    isVertical: Boolean = false
) {
    // A vertical divider fills its parent's height and uses the thickness as its width, so the
    // defaults give a 0.4 dp wide line as tall as its container.
    if (isVertical) {
        Divider(
            modifier = modifier.fillMaxHeight().width(thickness),
            thickness = thickness,
            color = color
        )
    } else {
        Divider(
            modifier = modifier,
            thickness = thickness,
            color = color
        )
    }
}

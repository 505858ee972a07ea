/*
 * Draws a filled triangle with its tip pointing up, 14 by 8 dp, in the given color, which defaults
 * to white.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp

@Composable
fun Triangle(modifier: Modifier = Modifier, color: Color = Color.White) {
    Canvas (
        modifier = modifier
                .size(width = 14.dp, height = 8.dp)
        , onDraw = {
            val trianglePath = Path().apply {
                // The path starts at the bottom-left corner, runs to bottom-right, then ends at
                // the top centre (7 dp across), so filling it gives the upward tip.
                moveTo(0f, size.height)
                lineTo(size.width, size.height)
                lineTo(size.width / 2, 0f)
            }
            drawPath(trianglePath, color)
            trianglePath.close()
        }
    )
}

/*
 * Draw lambda that strokes a thin green outline along the left, bottom and right edges of the draw
 * area, leaving the top open.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ReportScreenPromisHealthViewClosure1x1x3x1(
    val path: Path
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        path.apply {
            moveTo(0f, 0f)
            // For a 200x100 area the path runs (0,0), (0,100), (200,100), (200,0) without closing.
            lineTo(0f, drawScope.size.height)
            lineTo(drawScope.size.width, drawScope.size.height)
            lineTo(drawScope.size.width, 0f)
        }
        drawScope.drawPath(
            path = path,
            color = Color(0xFF6FAA45),
            style = Stroke(
                width = drawScope.run {
                    // Converted with the current density, so 0.5dp is 1px at density 2.
                    0.5.dp.toPx()
                }
            ),
        )
    }
}

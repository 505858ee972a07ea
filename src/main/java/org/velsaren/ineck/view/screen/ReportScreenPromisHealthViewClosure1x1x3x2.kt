/*
 * Draw-behind callback that rebuilds the supplied Path on each draw and strokes it in one fixed
 * color, half a dp wide.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Strokes the bottom and right edges of the drawn area
internal class ReportScreenPromisHealthViewClosure1x1x3x2(private val path: Path) : (DrawScope) -> Unit {
    override fun invoke(drawBehind: DrawScope) {
        path.run {
            // Reset first because the path is reused; for a 100×40 area it runs (0,40), (100,40),
            // (100,0).
            reset()
            moveTo(.0f, drawBehind.size.height)
            lineTo(drawBehind.size.width, drawBehind.size.height)
            lineTo(drawBehind.size.width, .0f)
        }
        drawBehind.drawPath(
            path = path,
            color = Color(0xFFFFD209),
            style = Stroke(width = with(drawBehind) { 0.5.dp.toPx() })
        )
    }
}

package org.velsaren.ineck.view.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.view.custom.AIHSliderState

/**
 * Draw the step grid of a slider
 *
 * @param width Horizontal size of one step in pixels
 * @param state Slider state
 * @param height Vertical size of one step in pixels
 */
internal class PainRecordScreenMuscleViewClosure1x1x2(
    private val width: Float,
    private val state: AIHSliderState,
    private val height: Float,
) : (DrawScope) -> Unit {
    /**
     * The point for value v is (v * width, (5 - v) * height). So value 5 lands at y 0, the top
     * edge, where the final line also ends.
     */
    override fun invoke(drawScope: DrawScope) {
        // The 2dp stroke is converted with the draw scope's density, so it is the same physical
        // thickness on every screen.
        val strokeWidth = with(drawScope) { 2.dp.toPx() }
        // Baseline along the bottom
        drawScope.drawLine(
            color = Color(0xFFCECECE),
            start = Offset(0f, drawScope.size.height),
            end = Offset(drawScope.size.width, drawScope.size.height),
            strokeWidth = strokeWidth,
        )
        // Vertical lines
        for (i in 0 until 6) {
            drawScope.drawLine(
                color = Color(0xFFCECECE),
                start = Offset(i * width, drawScope.size.height),
                end = Offset(i * width, (5 - i) * height),
                strokeWidth = strokeWidth,
            )
        }
        // Line up to the current position
        drawScope.drawLine(
            color = Color(0xFF85817C),
            start = Offset(0f, drawScope.size.height),
            end = Offset(width * state.value, (5 - state.value) * height),
            strokeWidth = strokeWidth,
        )
        // Line from the current position to the top right corner
        drawScope.drawLine(
            color = Color(0xFFCECECE),
            start = Offset(width * state.value, (5 - state.value) * height),
            end = Offset(
                drawScope.size.width,
                0f,
            ),
            strokeWidth = strokeWidth
        )
    }
}

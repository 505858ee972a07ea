/*
 * Draws the dialog scrim as a full-size rectangle whose alpha follows how far the offset state has
 * moved relative to the height state.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

internal class AIHBottomDialogAIHBottomDialogBottomDialogClosure1x1x1x3x1x1(
    private val scrimColor: Color,
    private val height: MutableFloatState,
    private val offset: MutableFloatState
) : (DrawScope) -> Unit {
    /**
     * Example: height 800, offset 200 gives alpha 0.75; a negative offset is clamped to 1.
     */
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // Scrim alpha shrinks as the offset approaches the height
            drawRect(
                color = scrimColor,
                alpha = ((height.floatValue - offset.floatValue) / height.floatValue).coerceIn(0f, 1f)
            )
        }
    }
}

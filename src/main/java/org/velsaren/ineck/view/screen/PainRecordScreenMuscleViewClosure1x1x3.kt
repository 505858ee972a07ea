/*
 * Computes the slider indicator's pixel offset for the current step, moving it right and up as the
 * value grows.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.view.custom.AIHSliderState

internal class PainRecordScreenMuscleViewClosure1x1x3(
    private val width: Float,
    private val state: AIHSliderState,
    private val height: Float,
) : (Density) -> IntOffset {
    /**
     * With width 40 and value 3, x is 120 minus 4.5 dp in pixels, and y is minus three step
     * heights.
     */
    override fun invoke(density: Density) =
        IntOffset(
            (width * state.value).toInt() - with(density) { 4.5.dp.roundToPx() },
            (-height * state.value).toInt(),
        )
}

/*
 * Computes the thumb's horizontal position in dp, mapping each progression step to one width unit.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlin.ranges.IntProgression

internal class AIHSliderAIHSliderOffsetDpClosure1x2x1(
    private val density: Density,
    private val state: AIHSliderState,
    private val progression: IntProgression,
    private val mWidth: MutableFloatState
) : () -> Dp {

    override fun invoke(): Dp {
        // Example: first 0, step 5, value 15, width 30 px gives 15*30/5 = 90 px, then converted
        // with this density.
        return with(density) {
            (((state.value - progression.first) * mWidth.floatValue)
                .div(progression.step)
                .toDp()
            )
        }
    }
}

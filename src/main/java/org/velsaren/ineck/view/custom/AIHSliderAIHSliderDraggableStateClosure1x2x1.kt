/*
 * Turns raw drag deltas into whole-step changes of the slider value, keeping unspent distance in a
 * shared offset and using the width state as one step.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState
import kotlin.ranges.IntProgression

internal class AIHSliderAIHSliderDraggableStateClosure1x2x1(
    private val state: AIHSliderState,
    private val progression: IntProgression,
    private val offset: MutableFloatState,
    private val mWidth: MutableFloatState
) : (Float) -> Unit {

    // Moves one step once the drag passes half a step width, keeping the remainder as offset.
    override fun invoke(delta: Float) {
        offset.floatValue += delta
        // Example: width 40, offset 0, delta 25 gives 25 > 20, so offset becomes -15 and value
        // rises one step; at progression.last the offset just keeps growing.
        if (offset.floatValue > mWidth.floatValue / 2 && state.value < progression.last) {
            offset.floatValue -= mWidth.floatValue
            state.value += progression.step
        } else if (offset.floatValue < -mWidth.floatValue / 2 && state.value > progression.first) {
            // Mirror case for leftward drags, stopping at progression.first; at most one step
            // moves per call.
            offset.floatValue += mWidth.floatValue
            state.value -= progression.step
        }
    }
}

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableFloatState

import org.velsaren.ineck.view.custom.AIHSliderState

/**
 * Drag the slider indicator
 *
 * @param width Width of one slider step in pixels
 * @param state Slider state
 * @param offset Drag offset
 */
internal class PainRecordScreenMuscleViewDraggableStateClosure1x1x2x1(
    private val width: Float,
    private val state: AIHSliderState,
    private val offset: MutableFloatState,
) : (Float) -> Unit {
    override fun invoke(delta: Float) {
        offset.floatValue = offset.floatValue + delta
        // Passing half a step moves the value by one and takes one step width off the offset. The
        // value stays within 0..5, and each delta moves at most one step.
        if (offset.floatValue > width / 2 && state.value < 5) {
            offset.floatValue = offset.floatValue - width
            state.value += 1
        } else if (offset.floatValue < -width / 2 && state.value > 0) {
            offset.floatValue = offset.floatValue + width
            state.value -= 1
        }
    }
}

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import kotlin.math.roundToInt

import org.velsaren.ineck.view.custom.AIHSliderState

/**
 * Detect taps for a slider
 *
 * @param state Slider state
 * @param width Width of one slider step in pixels
 */
internal class PainRecordScreenMuscleViewClosure1x1x1(
    private val state: AIHSliderState,
    private val width: Float,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        // The tap x divided by one step width, rounded, picks the nearest step. For example, width
        // 40 and x 95 give 2.
        scope.detectTapGestures(
            onTap = { state.value = (it.x / width).roundToInt() }
        )
    }
}

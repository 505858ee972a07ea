/*
 * Builds a pointer-input block that waits for taps and hands each one to a separate handler, built
 * from the enabled flag, slider state, progression and width state.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.ranges.IntProgression

internal class AIHSliderAIHSliderClosure1x1(
    private val enabled: Boolean,
    private val state: AIHSliderState,
    private val progression: IntProgression,
    private val mWidth: MutableFloatState
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(scope: PointerInputScope) {
        // A fresh tap handler is built on each invoke from the captured values.
        scope.detectTapGestures(onTap = AIHSliderAIHSliderClosure1x1x1(enabled, state, progression, mWidth))
    }
}

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableFloatState

import kotlinx.coroutines.CoroutineScope

/**
 * Resets the drag offset when dragging stops
 *
 * @param offset Drag offset
 */
internal class PainRecordScreenMuscleViewClosure1x1x4x1(
    private val offset: MutableFloatState,
) : suspend (CoroutineScope, Float) -> Unit {
    override suspend fun invoke(p0: CoroutineScope, p1: Float) {
        // Leftover drag smaller than half a step is dropped, so the next drag starts from zero.
        offset.floatValue = 0f
    }
}

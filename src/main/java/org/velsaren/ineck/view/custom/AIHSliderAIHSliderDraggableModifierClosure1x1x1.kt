/*
 * Serves as the drag-stop callback; the coroutine scope and ending velocity are ignored.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope

internal class AIHSliderAIHSliderDraggableModifierClosure1x1x1(
    private val offset: MutableFloatState
) : suspend (CoroutineScope, Float) -> Unit {

    // Resets the pending drag offset once dragging stops.
    override suspend fun invoke(scope: CoroutineScope, velocity: Float) {
        // Dropping leftover partial-step distance makes the next drag start counting from zero.
        offset.floatValue = 0f
    }
}

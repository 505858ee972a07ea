/*
 * Nested-scroll connection that lets drags and flings move the dialog down by adjusting a shared
 * offset, clamped to [0, height]. While the panel is already pulled down, it takes scroll and
 * fling input before the child. Otherwise it only picks up drag left over after the child. When a
 * fling ends, the offset decides between dismissing and settling back to 0.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * Used to dismiss BottomDialogBox on `onDismissRequest()` when swipe down.
 */
class AIHBottomDialogNestedScrollConnection internal constructor(
    private val offset: MutableFloatState,
    private val height: MutableFloatState,
    private val onDismissRequest: () -> Unit
) : NestedScrollConnection {
    /**
     * Once the panel is pulled down, every scroll delta moves it, and returning all of available
     * stops the child from scrolling. An upward delta shrinks offset toward 0.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return if (offset.floatValue > 0) {
            offset.floatValue =
                (offset.floatValue + available.y).coerceIn(0f, height.floatValue)
            available
        } else Offset.Zero
    }

    /**
     * Only drags count, not flings. Example: height 900, offset 0, leftover +50 gives offset 50. A
     * leftover of -30 at offset 0 clamps to 0 but is still reported as consumed.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return if (source == NestedScrollSource.Drag) {
            offset.floatValue =
                (offset.floatValue + available.y).coerceIn(0f, height.floatValue)
            available
        } else Offset.Zero
    }

    /**
     * A fling while pulled down nudges offset by velocity/100, so 1200 px/s adds 12 px. It then
     * consumes the whole velocity so the child does not fling.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        return if (offset.floatValue > 0) {
            offset.floatValue =
                (offset.floatValue + available.y / 100).coerceIn(0f, height.floatValue)
            available
        } else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // The threshold is a third of the height. With height 900, an offset above 300 dismisses.
        // Otherwise offset is animated from its current value to 0 through a block built from
        // offset.
        if (offset.floatValue > height.floatValue / 3) {
            onDismissRequest()
        } else animate(
            initialValue = offset.floatValue,
            targetValue = 0f,
            block = AIHBottomDialogAIHBottomDialogBottomDialogNestedScrollModifierNestedScrollConnectionOnPostFlingClosure1x1x1x3x1x1x2(offset)
        )
        // Every branch reports the full remaining velocity as consumed.
        return available
    }
}

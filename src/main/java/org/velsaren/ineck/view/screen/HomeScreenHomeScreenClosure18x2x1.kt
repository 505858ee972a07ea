/*
 * Turns the floating window's anchor state into a whole-pixel offset, read on each call so it
 * tracks the latest anchor.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

internal class HomeScreenHomeScreenClosure18x2x1(
    private val anchorXOfFloatingWindow: MutableFloatState,
    private val anchorYOfFloatingWindow: MutableFloatState,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Anchors are truncated toward zero, so (100.7, 40.2) gives (100 - 8, 40 + 54) = (92, 94).
        return IntOffset(
            x = anchorXOfFloatingWindow.floatValue.toInt() - 8,
            y = anchorYOfFloatingWindow.floatValue.toInt() + 54
        )
    }
}

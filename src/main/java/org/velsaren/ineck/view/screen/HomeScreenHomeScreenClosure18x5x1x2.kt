/*
 * Maps a size to an offset one width right and one height down: 100×40 gives (100, 40).
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object HomeScreenHomeScreenClosure18x5x1x2 : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize): IntOffset {
        return IntOffset(size.width, size.height)
    }
}

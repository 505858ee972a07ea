/*
 * Stores the left edge, in root coordinates, of the next-week layout each time its position is
 * reported.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class ImprovementScreenWeekCalendarComponentClosure1x1x5x1(private val anchorStartXOfNextWeek: MutableState<Float>) :
        (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Closure2x1 compares this value with the other week anchors to decide how to handle a
        // finished swipe.
        anchorStartXOfNextWeek.value = coordinates.boundsInRoot().left
    }
}

/*
 * Callback given layout coordinates; each call stores the current-week anchor's left edge in root
 * coordinates into shared state for other code to read.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

internal class ImprovementScreenWeekCalendarComponentClosure1x1x3x1(private val anchorStartXOfCurrentWeek: MutableState<Float>) :
    Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Clipping by ancestors applies here too, so a partly hidden anchor reports its visible
        // left edge.
        anchorStartXOfCurrentWeek.value = coordinates.boundsInRoot().left
    }
}

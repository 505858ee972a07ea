/*
 * Callback taking an offset that launches a coroutine in the held scope each time it is called,
 * running a block built from the calendar state.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DayCalendarDayCalendarClosure1x1x4x1(
    private val coroutineScope: CoroutineScope,
    private val calendarState: DayCalendarState
) : (Offset) -> Unit {
    override fun invoke(position: Offset) {
        // The position argument is not used.
        coroutineScope.launch(block = DayCalendarDayCalendarClosure1x1x4x1x1(calendarState))
    }
}

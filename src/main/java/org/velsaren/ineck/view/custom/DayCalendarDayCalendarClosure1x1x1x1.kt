/*
 * A tap handler that ignores the tap position and launches a coroutine asking the calendar state
 * to go back one page.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DayCalendarDayCalendarClosure1x1x1x1(
    private val coroutineScope: CoroutineScope,
    private val calendarState: DayCalendarState
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        coroutineScope.launch {
            calendarState.prePage()
        }
    }

}

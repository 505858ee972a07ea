/*
 * Tap handler that ignores the tap position and launches a coroutine in the given scope to move
 * the calendar back one page.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MonthCalendarMonthCalendarClosure1x1x1x1(
    private val scope: CoroutineScope,
    private val calendarState: MonthCalendarState
) : Function1<Offset, Unit> {
    override fun invoke(it: Offset) {
        scope.launch {
            calendarState.prePage()
        }
    }
}

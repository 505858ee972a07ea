/*
 * A suspending action that ignores its scope argument and moves the calendar state to the next
 * page.
 */
package org.velsaren.ineck.view.custom

import kotlinx.coroutines.CoroutineScope

class DayCalendarDayCalendarClosure1x1x4x1x1(private val calendarState: DayCalendarState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        calendarState.nextPage()
    }

}

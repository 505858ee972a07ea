/*
 * Handles a tap on a calendar day: reads today from the view model and selects the given day only
 * if it is not later than today.
 */
package org.velsaren.ineck.view.screen.exercise

import java.util.Calendar

import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenWeekCalendarComponentClosure1x1x4x1x3(
    private val viewModel: ImprovementEvent,
    private val calendar: Calendar
) : () -> Unit {
    override fun invoke() {
        val today = viewModel.todayCalendar.value
        LogUtil.i("today:$today \n calendar:$calendar")
        // Only days up to today can be selected
        if (today.timeInMillis >= calendar.timeInMillis) {
            // The comparison uses full milliseconds, so the time of day of both Calendars counts,
            // not just the date.
            viewModel.changeTargetCalendar(calendar)
        }
    }
}

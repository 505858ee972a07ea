/*
 * Turns a tap's x position into a day of the shown week and passes that day to onClick.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import java.util.Calendar
import org.velsaren.ineck.util.copy
import org.velsaren.ineck.util.dayOfWeek

class DayCalendarDayCalendarClosure1x1x2x1(private val calendarState: DayCalendarState, private val onClick: (Calendar) -> Unit) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        val calendar = calendarState.today.copy()
        //获取轻点的日期
        val dayDiff = calendarState.pageIndex * 7 - calendar.dayOfWeek + (offset.x / calendarState.itemWidth).toInt()
        // The day offset from today is pageIndex*7 minus today's dayOfWeek plus the tapped column;
        // for example, page 0, dayOfWeek 3 and column 2 give -1 (yesterday), while positive
        // results are ignored.
        if (dayDiff <= 0) {
            calendar.add(Calendar.DAY_OF_MONTH, dayDiff)
            onClick(calendar)
        }
    }

}

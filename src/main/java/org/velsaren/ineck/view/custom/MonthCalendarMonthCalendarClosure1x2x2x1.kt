/*
 * Tap handler for the month grid that maps a tap offset to a row and column, turns that cell into
 * a day of the state's current month, and passes the day to onClick. Taps in a row gap, on cells
 * outside the month, or on days after today are dropped.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.ceil
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.util.monthLastDay

class MonthCalendarMonthCalendarClosure1x2x2x1(
    private val isHasConnected: Boolean,
    private val scope: PointerInputScope,
    private val calendarState: MonthCalendarState,
    private val onClick: (Calendar) -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        val x = offset.x
        val y = offset.y
        // Row height depends on isHasConnected, so the hit-testing grid must match the row height
        // used when the grid is drawn.
        val itemHeight = with(scope) { if (isHasConnected) 90.dp.toPx() else 58.dp.toPx() }
        val gap = with(scope) { 10.dp.toPx() }
        // Taps in the gap below a row of days are ignored
        if (y % itemHeight <= itemHeight - gap) {
            // Week and column are 1-based cell numbers. For example, a tap in row 2, column 3
            // gives date = 3 + 7 = 10, and with dayOfWeek = 3 that is day 7.
            val week = ceil(y / itemHeight).toInt()
            val date = (ceil(x / calendarState.itemWidth) + (week - 1) * 7).toInt()
            // calendarState.month is treated as 1-based, because GregorianCalendar takes a 0-based
            // month.
            val day = GregorianCalendar(calendarState.year, calendarState.month - 1, 1)
            val dayOfWeek = day.dayOfWeek
            // Valid cells run from dayOfWeek + 1 to monthLastDay + dayOfWeek.
            if (!(date < (dayOfWeek + 1) || date > day.monthLastDay + dayOfWeek)) {
                day.date = date - dayOfWeek
                // Future days are not clickable.
                if (day.timeInMillis > calendarState.today.timeInMillis) return
                onClick.invoke(day)
            }
        }
    }
}

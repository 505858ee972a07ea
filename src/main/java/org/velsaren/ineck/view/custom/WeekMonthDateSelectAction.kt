/*
 * Handles a tap on a calendar day. It turns the unit's 1-based month into a Calendar. Only when
 * that date is not after today does it report the unit through onSelectedEvent and re-center the
 * shared calendar on it.
 */
package org.velsaren.ineck.view.custom

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class WeekMonthDateSelectAction(
    private val dateUnit: WeekMonthCalendarUnit,
    private val today: Calendar,
    private val onSelectedEvent: (WeekMonthCalendarUnit) -> Unit,
    private val weekMonthCalendar: MutableState<WeekMonthCalendar>,

):() -> Unit {
    @RequiresApi(Build.VERSION_CODES.N)
    override fun invoke() {
        val calendar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Calendar.Builder().setDate(dateUnit.currentYear, dateUnit.currentMonth - 1, dateUnit.date).build()
        } else {
            Calendar.getInstance().apply {
                set(Calendar.YEAR, dateUnit.currentYear)
                set(Calendar.MONTH, dateUnit.currentMonth -  1)
                set(Calendar.DAY_OF_MONTH, dateUnit.date)
            }
        }
        if (calendar <= today) {
            onSelectedEvent(dateUnit)
            weekMonthCalendar.value.initRenderCalendarData(calendar)
        }
    }
}

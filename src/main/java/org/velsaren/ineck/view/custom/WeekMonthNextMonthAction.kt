/*
 * Moves the shared calendar forward one month. It first clears the back-selected flag so the panel
 * does not rebuild the calendar from selectDay. It then calls turnOnNextMonth with the 1st of the
 * next month and today, and finally calls onReCompose.
 */
package org.velsaren.ineck.view.custom

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class WeekMonthNextMonthAction(
        private val weekMonthCalendar: MutableState<WeekMonthCalendar>,
        private val today: Calendar,
        private val onReCompose: () -> Unit,
        private val onBackSelectedEvent: (Boolean) -> Unit,
        ): () -> Unit{
    @RequiresApi(Build.VERSION_CODES.N)
    override fun invoke() {
        onBackSelectedEvent(false)
        // turnMonth 为 Calendar 的月份（从0开始）
        val turnMonth = if((weekMonthCalendar.value.weeks.last()).dates.first().currentMonth == 12) 0 else (weekMonthCalendar.value.weeks.last()).dates.first().currentMonth
        val turnYear = if((weekMonthCalendar.value.weeks.last()).dates.first().currentMonth == 12) (weekMonthCalendar.value.weeks.last()).dates.first().currentYear + 1 else (weekMonthCalendar.value.weeks.last()).dates.first().currentYear
        val calendar = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Calendar.Builder().setDate(turnYear, turnMonth, 1).build()
        } else {
            Calendar.getInstance().apply {
                set(Calendar.YEAR, turnYear)
                set(Calendar.MONTH, turnMonth)
                set(Calendar.DAY_OF_MONTH, 1)
            }
        }
        weekMonthCalendar.also {
            it.value.turnOnNextMonth(calendar, today)
        }
        onReCompose()
    }
}

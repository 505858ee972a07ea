/*
 * Moves the shared calendar back one month. It clears the back-selected flag, hands
 * turnOnPreviousMonth the last day of the previous month, and then calls onReCompose.
 */
package org.velsaren.ineck.view.custom

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class WeekMonthPreviousMonthAction (
    private val weekMonthCalendar: MutableState<WeekMonthCalendar>,
    private val onReCompose: () -> Unit,
    private val onBackSelectedEvent: (Boolean) -> Unit,
): () -> Unit {
    @RequiresApi(Build.VERSION_CODES.N)
    override fun invoke() {
        onBackSelectedEvent(false)
        weekMonthCalendar.also {
            // The last date of the second week row is taken as the displayed month, so at least
            // two rows must exist. turnMonth is the 1-based previous month, and January wraps to
            // 12 of the prior year.
            val turnMonth = if(weekMonthCalendar.value.weeks[1].dates.last().currentMonth == 1)  12 else weekMonthCalendar.value.weeks[1].dates.last().currentMonth - 1
            val turnYear = if(weekMonthCalendar.value.weeks[1].dates.last().currentMonth == 1)  weekMonthCalendar.value.weeks[1].dates.last().currentYear - 1 else weekMonthCalendar.value.weeks[1].dates.last().currentYear
            weekMonthCalendar.value.turnOnPreviousMonth(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Subtracts 1 for Calendar's 0-based month; from March 2024 this builds 29 Feb
                // 2024.
                Calendar.Builder().setDate(turnYear, turnMonth - 1, getDaysInMonth(turnYear,turnMonth)).build()
            } else {
                Calendar.getInstance().apply {
                    set(Calendar.YEAR, turnYear)
                    set(Calendar.MONTH, turnMonth - 1)
                    set(Calendar.DAY_OF_MONTH,getDaysInMonth(turnYear,turnMonth))
                }
            })
        }
        onReCompose()
    }
}

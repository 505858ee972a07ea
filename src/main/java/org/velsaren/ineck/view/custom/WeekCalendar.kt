/*
 * Shows a dialog calendar for picking a day, keeping a WeekMonthCalendar in remembered state that
 * the content panel and the Next, Previous and day-select actions change. The calendar is rebuilt
 * from selectDay whenever isBackSelected is true. The navigation actions call
 * onBackSelectedEvent(false) first, so their month change is not overwritten. A seven-day list
 * ending at selectDay is passed along as markDays.
 */
package org.velsaren.ineck.view.custom

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.R
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year
import java.util.Calendar

@RequiresApi(Build.VERSION_CODES.N)
@Composable
fun WeekMonthCalendarShowPanel(
    isVisible: State<Boolean>,
    isBackSelected: State<Boolean>,
    modifier: Modifier = Modifier,
    selectDay: Calendar,
    today: Calendar,
    onSelectedEvent: (WeekMonthCalendarUnit) -> Unit,
    onBackSelectedEvent: (Boolean) -> Unit,
    onDismissEvent: () -> Unit,
    onReCompose: () -> Unit
) {
    val textList = stringArrayResource(R.array.week3)
    // Remembered without a key, so a new selectDay alone does not rebuild it; only the
    // isBackSelected branch below does.
    val monthTitle = remember { mutableStateOf(WeekMonthCalendar().apply {
        initRenderCalendarData(selectDay)
    }) }
    // Keyed on selectDay, so the window is recomputed only when a different selectDay arrives.
    val passSevenDays = remember(selectDay) {
        derivedStateOf {
            getPassSevenDay(targetDay = selectDay)
        }
    }

    AnimatedVisibility(visible = isVisible.value) {
        //返回日期
        if(isBackSelected.value){
            // While the flag stays true, each recomposition of this content replaces the calendar
            // with a fresh one built around selectDay.
            monthTitle.value = WeekMonthCalendar().apply {
                initRenderCalendarData(selectDay)
            }
        }

        AIHDialog (
            onDismissRequest = {
                onDismissEvent()
            },
            content = {
                    WeekCalendarShowPanelContent(
                        modifier = modifier
                            .padding(top = 20.dp, bottom = 20.dp),
                        weekMonthCalendar = monthTitle,
                        onBackSelectedEvent = onBackSelectedEvent,
                        onReCompose = onReCompose,
                        today = today,
                        week = textList,
                        markDays = passSevenDays,
                        onSelectedEvent = onSelectedEvent,
                        selectDay = selectDay
                    ).Content()
            },
        )

    }
}

// 获取指定月份的天数
@RequiresApi(Build.VERSION_CODES.N)
internal fun getDaysInMonth(year: Int, month: Int): Int {
    // Takes a 1-based month: (2024, 2) sets 1 Feb 2024 and returns 29.
    val calendar = Calendar.getInstance()
    calendar.set(year, month - 1, 1) // 注意：Calendar的月份从0开始，所以需要减1
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * Builds the seven days ending at targetDay in ascending order, because each earlier day is
 * inserted at index 0. Days before the 1st fall in the previous month, are counted back from its
 * length and are flagged false; days in targetDay's month are flagged true.
 */
@RequiresApi(Build.VERSION_CODES.N)
private fun getPassSevenDay(targetDay : Calendar): List<WeekMonthCalendarUnit> {
    val returnList = mutableListOf<WeekMonthCalendarUnit>()
    val today = WeekMonthCalendarUnit(targetDay.date, targetDay.month + 1, targetDay.year, true)
    returnList.add(today)
    for (i in 1 until 7) {
        if (today.date - i < 1) {
            // Example: for 3 Mar 2024, i=3 gives 29 + 0 = 29 Feb, then 28, 27 and 26, so the list
            // runs from 26 Feb to 3 Mar. In January the month becomes 12 of the prior year.
            returnList.add(0, WeekMonthCalendarUnit(getDaysInMonth(if (today.currentMonth == 1) targetDay.year - 1 else targetDay.year, today.currentMonth - 1) + (today.date - i), if(today.currentMonth==1) 12 else today.currentMonth - 1, if(today.currentMonth==1) today.currentYear - 1 else today.currentYear,false))
        } else {
            returnList.add(0, WeekMonthCalendarUnit(today.date - i, today.currentMonth, today.currentYear, true))
        }
    }
    return returnList
}

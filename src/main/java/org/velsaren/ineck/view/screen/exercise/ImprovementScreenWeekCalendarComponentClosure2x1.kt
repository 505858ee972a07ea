/*
 * Runs as a suspend callback after the week pager moves and uses its page plus the three measured
 * anchor x positions to keep a three-page pager centred on page 1. On page 1 it rebuilds the
 * previous and next weeks around the current week. On page 0 it copies the previous week into the
 * current one and scrolls back to page 1. On page 2 it does the same with the next week, but only
 * if that week has already started.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope

import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

@OptIn(ExperimentalPagerApi::class)
internal class ImprovementScreenWeekCalendarComponentClosure2x1(
    private val weekPagerState: PagerState,
    private val anchorStartXOfPreviousWeek: MutableState<Float>,
    private val anchorStartXOfCurrentWeek: MutableState<Float>,
    private val anchorStartXOfNextWeek: MutableState<Float>,
    private val viewModel: ImprovementEvent
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The page-2 branch keys dates as year*1000+dayOfYear. Day of year never exceeds 366, so
        // the key orders by year and then by day. Next week is entered only when its first day
        // falls on or before today.
        if (weekPagerState.currentPage == 1 && anchorStartXOfPreviousWeek.value == anchorStartXOfCurrentWeek.value
            && anchorStartXOfNextWeek.value == 0f
        ) {
            // 滑动到当前周，值仅用来调整currentWeek。
            val anchorStartCalendar = viewModel.currentWeek.first().clone() as Calendar
            // The day before the current week's first day is the anchor for rebuilding
            // PreviousWeek.
            anchorStartCalendar.add(Calendar.DATE, -1)
            viewModel.calibrateTargetWeeksData(
                anchorStartCalendar,
                ImprovementEvent.WeekCalendarType.PreviousWeek
            )

            // Cloning keeps the add below from shifting the Calendar stored in currentWeek. The
            // anchor is the day after the week's last day, used for NextWeek.
            val anchorEndCalendar = viewModel.currentWeek.last().clone() as Calendar
            anchorEndCalendar.add(Calendar.DATE, 1)
            viewModel.calibrateTargetWeeksData(
                anchorEndCalendar,
                ImprovementEvent.WeekCalendarType.NextWeek
            )
        } else if (weekPagerState.currentPage == 0 && anchorStartXOfCurrentWeek.value == 0f
            && anchorStartXOfNextWeek.value == 0f
        ) {
            // 滑动到之前周
            viewModel.copyPreviousToCurrentWeek()
            // 滑动回初始周
            weekPagerState.scrollToPage(1)
        } else if (weekPagerState.currentPage == 2 && anchorStartXOfPreviousWeek.value ==anchorStartXOfCurrentWeek.value
            && anchorStartXOfPreviousWeek.value ==anchorStartXOfNextWeek.value
            && viewModel.nextWeek.first()[Calendar.YEAR] * 1000 + viewModel.nextWeek.first()[Calendar.DAY_OF_YEAR] <= viewModel.todayCalendar.value[Calendar.YEAR] * 1000 + viewModel.todayCalendar.value[Calendar.DAY_OF_YEAR]) {
            // 滑动到之后周
            viewModel.copyNextToCurrentWeek()
            // 滑动回初始周
            weekPagerState.scrollToPage(1)
        }
    }
}

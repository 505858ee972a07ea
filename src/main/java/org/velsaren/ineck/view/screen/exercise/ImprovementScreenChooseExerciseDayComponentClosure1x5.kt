/*
 * On invoke, launches a coroutine that makes the value held by today the view model's target
 * calendar, then brings the three-page week pager into line with it. Pages 0, 1 and 2 show the
 * previous, current and next weeks. If today falls in a neighbouring week, or in none of the
 * three, the pager first animates to that side, the view model copies that week into the current
 * one, and the pager snaps back to page 1. The weeks seven days before and after today are then
 * recalibrated.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

/**
 * 选择锻炼日期点击后事件处理
 */
internal class ImprovementScreenChooseExerciseDayComponentClosure1x5(private val coroutineScope: CoroutineScope,
                             private val viewModel: ImprovementEvent,
                             private val today: State<Calendar>,
                             private val weekPagerState: PagerState) : () -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    override fun invoke() {
        // A coroutine is needed because animateScrollToPage and scrollToPage are suspend
        // functions.
        coroutineScope.launch {
            viewModel.changeTargetCalendar(today.value)
            // If today is already in the current week, only the target change applies, and the
            // pager stays put.
            if (viewModel.currentWeek.contains(today.value)) {
                return@launch
            } else if (viewModel.previousWeek.contains(today.value)) {
                // The pager animates first and jumps back to page 1 only after the copy and the
                // next-week recalibration, so the middle page already holds the new week when it
                // reappears.
                weekPagerState.animateScrollToPage(0)
                viewModel.copyPreviousToCurrentWeek()
                //Check nextWeek
                var checkDate = today.value.clone() as Calendar
                // Cloning keeps today.value unchanged; for example, a today of the 10th gives an
                // anchor of the 17th for the next week.
                checkDate.add(Calendar.DAY_OF_MONTH, 1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.NextWeek)
                weekPagerState.scrollToPage(1)

                checkDate = today.value.clone() as Calendar
                checkDate.add(Calendar.DAY_OF_MONTH, -1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.PreviousWeek)
                return@launch
            } else if (viewModel.nextWeek.contains(today.value)) {
                weekPagerState.animateScrollToPage(2)
                viewModel.copyNextToCurrentWeek()

                //Check previousWeek
                var checkDate = today.value.clone() as Calendar
                checkDate.add(Calendar.DAY_OF_MONTH, -1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.PreviousWeek)
                weekPagerState.scrollToPage(1)

                checkDate = today.value.clone() as Calendar
                checkDate.add(Calendar.DAY_OF_MONTH, 1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.NextWeek)
                return@launch
            } else {
                //全部不相关，直接延后一周
                viewModel.calibrateTargetWeeksData(today.value, ImprovementEvent.WeekCalendarType.NextWeek)
                weekPagerState.animateScrollToPage(2)
                viewModel.copyNextToCurrentWeek()

                //Check previousWeek
                var checkDate = today.value.clone() as Calendar
                checkDate.add(Calendar.DAY_OF_MONTH, -1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.PreviousWeek)
                weekPagerState.scrollToPage(1)

                checkDate = today.value.clone() as Calendar
                checkDate.add(Calendar.DAY_OF_MONTH, 1*7)
                viewModel.calibrateTargetWeeksData(checkDate, ImprovementEvent.WeekCalendarType.NextWeek)
                return@launch
            }
        }
    }
}

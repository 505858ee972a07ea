/*
 * Moves the week view forward one week after a swipe to the next page, as a suspend step run in a
 * coroutine. The week of newCalendarOfMonth is loaded as the next week and then copied into the
 * current week. The previous week is rebuilt from it, and the pager slides to page 2 before
 * snapping to the middle page. A fresh next week is loaded only after that.
 */
package org.velsaren.ineck.view.screen.exercise

import com.google.accompanist.pager.PagerState

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope

import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenImprovementScreenClosure4x1x2(
    private val mainViewModel: MainViewModel,
    private val newCalendarOfMonth: Calendar,
    private val weekPagerState: PagerState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        //下一周，日期往后移一个星期
        newCalendarOfMonth.apply {
            mainViewModel.improvementScreen.calibrateTargetWeeksData(
                this,
                ImprovementEvent.WeekCalendarType.NextWeek
            )
            mainViewModel.improvementScreen.copyNextToCurrentWeek()
            //历史周修改（滑动前原当前周-7天，即滑动后的历史周）
            mainViewModel.improvementScreen.calibrateTargetWeeksData(
                (this.clone() as Calendar).apply {
                    // Subtracting days from a clone leaves newCalendarOfMonth unchanged for the
                    // later +7 step. A calendar on day 10 gives day 3 here and day 17 below, and
                    // Calendar rolls over month starts.
                    this.add(Calendar.DATE, -7)
                },
                ImprovementEvent.WeekCalendarType.PreviousWeek
            )
            //当集合数据更改，重置页面为第二页
            weekPagerState.animateScrollToPage(2)
            // animateScrollToPage suspends until the slide to page 2 finishes, so this jump to
            // page 1 follows it. Page 2 is refilled only after the pager has left it.
            weekPagerState.scrollToPage(1)
            //未来周滑动时修改（原当前周+7天，即滑动后的未来周）
            mainViewModel.improvementScreen.calibrateTargetWeeksData(
                (this.clone() as Calendar).apply {
                    this.add(Calendar.DATE, 7)
                },
                ImprovementEvent.WeekCalendarType.NextWeek
            )
        }
    }
}

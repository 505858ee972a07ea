/*
 * Handles a month picked in the month chooser: a month after today gets a toast, a pick matching
 * the month already shown is ignored, and any other pick updates the view model's month and
 * launches one of two coroutine blocks, chosen by comparing the new month with the target month.
 */
package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import android.widget.Toast
import com.google.accompanist.pager.PagerState
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.viewmodel.MainViewModel

class ImprovementScreenImprovementScreenClosure4x1 (private val mainViewModel: MainViewModel,
                                           private val context: Context,
                                           private val coroutineScope: CoroutineScope,
                                           private val weekPagerState: PagerState)
    : (Calendar) -> Unit {
    /**
     * The check against today's calendar uses Calendar ordering, which compares full instants, so
     * a calendar in the current month whose time is later than today's value is also rejected.
     */
    override fun invoke(newCalendarOfMonth: Calendar) {
        /*
         * 在选择日期的时候，第一个筛选就是要保证这个月份是有效的，有效是指这个月份不能大于当前的日期
         */
        if (newCalendarOfMonth > mainViewModel.improvementScreen.todayCalendar.value) {
            // Only a locale equal to Locale.CHINESE gets the Chinese text, and every other locale
            // gets the English one.
            Toast.makeText(context, if (currentLocale == Locale.CHINESE) {
                "请选择有效月份"
            } else {
                "Please select a valid month"
            }, Toast.LENGTH_SHORT).show()
        } else {

            // 如果两次的日期都相等，那么就不加载
            if (newCalendarOfMonth.get(Calendar.YEAR)
                != mainViewModel.improvementScreen.currentWeek[3].get(Calendar.YEAR)
                || newCalendarOfMonth.get(Calendar.MONTH)
                != mainViewModel.improvementScreen.currentWeek[3].get(Calendar.MONTH)) {
                /*
                 * 调整当前显示的月份日期
                 */
                mainViewModel.improvementScreen.changeCurrentMonthCalendar(newCalendarOfMonth)

                // Each month becomes one index, year*12+month, so year boundaries compare
                // correctly: month 11 of year Y gives Y*12+11, which is below month 0 of year Y+1
                // at Y*12+12, so the earlier-month block runs.
                if (newCalendarOfMonth.get(Calendar.YEAR) * 12 + newCalendarOfMonth.get(Calendar.MONTH)
                    < mainViewModel.improvementScreen.targetCalendar.value.get(Calendar.YEAR) * 12 +
                    mainViewModel.improvementScreen.targetCalendar.value.get(Calendar.MONTH)) {

                    /*
                     * 新月份早于目标月份
                     */
                    coroutineScope.launch(block = ImprovementScreenImprovementScreenClosure4x1x1(mainViewModel,
                        newCalendarOfMonth, weekPagerState))
                } else {
                    /*
                     * 新月份不早于目标月份
                     */
                    coroutineScope.launch(block = ImprovementScreenImprovementScreenClosure4x1x2(mainViewModel,
                        newCalendarOfMonth, weekPagerState))
                }
            }
        }
    }
}

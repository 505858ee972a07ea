/*
 * Abstract base for the improvement page's logic that holds all of its observable state. This
 * covers the program list and user exercise load states, each beside a cached copy, plus the
 * selected tab and its pager, the recommended card type, and week-calendar state built from
 * today's date. Subclasses supply every action, such as refresh, loading, tab switching and week
 * recalibration, through the abstract methods. Field initializers run top to bottom, so fields
 * derived from earlier ones (pager page, target date, shown month and year) must stay below the
 * fields they read.
 */
package org.velsaren.ineck.viewmodel.dao

import androidx.compose.runtime.mutableStateOf
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.model.improvement.ImproveProgramUserExerciseLoadState
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshState
import org.velsaren.ineck.viewmodel.impl.ImprovementCardProgramsType
import org.velsaren.ineck.viewmodel.impl.ImprovementPageTabType

/**
 * Opt-in is required because PagerState comes from Accompanist's experimental pager API.
 */
@OptIn(ExperimentalPagerApi::class)
abstract class ImprovementEvent {

    /**
     * 列表刷新的state
     */
    var refreshState = AIHRefreshState(refresh = false)

    /**
     * 改善方案数据
     */
    val improvementDataState =
        MutableStateFlow<ImprovementProgramsLoadState>(ImprovementProgramsLoadState.InitLoading)
    /**
     * 保存一份缓存
     */
    val improvementDataCacheState =
        mutableStateOf(ImprovementProgramsData(number = 0, programs = emptyList()))

    /**
     * 用户的练习数据
     */
    val improveProgramUserExerciseDataState =
        MutableStateFlow<ImproveProgramUserExerciseLoadState>(ImproveProgramUserExerciseLoadState.InitLoading)
    /**
     * 用户的练习数据缓存
     */
    val improveProgramUserExerciseDataCacheState =
        MutableStateFlow<List<ImproveProgramUserExercise>>(emptyList())

    /**
     * 改善方案的页面的tab的状态
     */
    var currentImprovementTabPageState =
        MutableStateFlow(ImprovementPageTabType.ImprovementPlan)
    /**
     * Starts on the page matching the initial tab: ImprovementPlan maps to page 0. It is derived
     * only once, so later tab changes do not move it unless an implementation does.
     */
    var pagerState = PagerState(
        currentPage = convertPageStateToNumberPagerState(currentImprovementTabPageState.value)
    )
    /**
     * 推荐方案的tab的状态
     */
    var currentImprovementCardRecommendType =
        MutableStateFlow(ImprovementCardProgramsType.RecommendFromExperts)

    // 今天的日期
    val todayCalendar = MutableStateFlow(defaultDate)
    /**
     * Starts as the same Calendar object held by todayCalendar, not a copy, so changing that
     * instance in place shows through both flows.
     */
    var targetCalendar = MutableStateFlow(todayCalendar.value)
    /**
     * Calendar.MONTH is zero-based, so one is added: a January date gives 0 and is stored as 1.
     */
    var currentMonthOfViewWeekCalendar = MutableStateFlow(todayCalendar.value.get(Calendar.MONTH) + 1)
    var currentYearOfViewWeekCalendar = MutableStateFlow(todayCalendar.value.get(Calendar.YEAR))
    // previous week
    var previousWeek = mutableListOf<Calendar>()
    // current week
    var currentWeek = mutableListOf<Calendar>()
    // next week
    var nextWeek = mutableListOf<Calendar>()
    /**
     * Starts false, keeping the month chooser hidden at first.
     */
    var monthChooseDialogVisibleState = MutableStateFlow(false)

    /**
     * 下拉刷新
     */
    abstract suspend fun onRefresh()

    /**
     * 选择月份的显示状态
     */
    abstract fun changeChooseMonthVisibleState(
        newValue: Boolean
    )

    /**
     * 日历周的类型
     */
    enum class WeekCalendarType {
        // Its three values line up with the previousWeek, currentWeek and nextWeek lists and are
        // what calibrateTargetWeeksData receives.
        PreviousWeek,
        CurrentWeek,
        NextWeek
    }

    /**
     * 切换当前的title
     */
    abstract fun changeCurrentImprovementPageTabState(newValue: ImprovementPageTabType)

    /**
     * 刷新weeks数据
     */
    abstract fun calibrateTargetWeeksData(indicatorCalendar: Calendar, weekType: WeekCalendarType)
    abstract fun calibrateWeeksData(indicatorCalendar: Calendar)

    /**
     * 修改targetDay
     */
    abstract fun changeTargetCalendar(newTargetDay: Calendar)

    /**
     * 上一周的内容拷贝到当前周
     */
    abstract fun copyPreviousToCurrentWeek()

    /**
     * 下一周的内容拷贝到当前周
     */
    abstract fun copyNextToCurrentWeek()

    /**
     * 修改目标日期所属月份
     */
    abstract fun changeCurrentMonthCalendar(newMonthOfCalendar: Calendar)

    /**
     * 根据当前选择的样式装在数据,推荐/专家的
     */
    abstract fun loadImprovementProgramsData(loadType: ImprovementCardProgramsType)

    /**
     * 加载包含用户数据的改善方案数据
     */
    abstract fun loadImproveProgramUserExerciseData()

    /**
     * 点击跳转到详情
     */
    abstract fun jumpToExerciseDetailPage(it: Int)

    /**
     * 获取练习的向下图标
     */
    abstract fun getUserExerciseCardImg(materialId: Int): Any

    /**
     * 获取练习的向下文字
     */
    abstract fun getUserExerciseCardTitle(materialId: Int): Any

    /**
     * 获取跟进用户每日锻炼的情况
     */
    abstract fun getExerciseItemData(materialId: Int): Any

}

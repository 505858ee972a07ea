/*
 * Backs the improvement page with network loads, a three-week calendar strip and lookups by
 * materialId. Each load moves a load state to Loading, then to Success or Failure, and only
 * success fills a cache state. The calendar strip is kept in previousWeek, currentWeek and
 * nextWeek around targetCalendar, with month and year labels for the visible week. The lookup
 * methods read only improvementDataCacheState, so they return their fallbacks until a program load
 * has succeeded. changeTargetCalendar sets targetCalendar before it requests exercises, because
 * the request reads that day.
 */
package org.velsaren.ineck.viewmodel.impl

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.update
import java.util.Calendar
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.model.improvement.ImproveProgramUserExerciseLoadState
import org.velsaren.ineck.model.improvement.ImprovementProgramsData
import org.velsaren.ineck.model.improvement.ImprovementProgramsLoadState
import org.velsaren.ineck.model.improvement.toImprovementDetailModel
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.util.copy
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.ImprovementDetailDirections
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

class ImprovementEventImpl(viewModel: MainViewModel) : ImprovementEvent() {

    init {
        // This runs at construction, so all three week lists are filled before any copy method
        // reads currentWeek[3].
        calibrateWeeksData(todayCalendar.value)
    }

    override fun changeCurrentImprovementPageTabState(newValue: ImprovementPageTabType) =
        currentImprovementTabPageState.update { newValue }

    override fun changeChooseMonthVisibleState(newValue: Boolean) =
        monthChooseDialogVisibleState.update { newValue }

    override fun loadImprovementProgramsData(loadType: ImprovementCardProgramsType) {
        // An InitLoading state is left as it is, so only later reloads pass through Loading. A
        // first load goes straight from InitLoading to Success or Failure.
        if (improvementDataState.value!=ImprovementProgramsLoadState.InitLoading){
            improvementDataState.update { ImprovementProgramsLoadState.Loading }
        }
        LogUtil.i("loadImprovementProgramsData origin")
        // The first callback handles a thrown failure. It rebuilds a plain Exception from the
        // throwable's message only, so the original type and stack are lost.
        NetWork.enqueue(apiService.getImprovementProgramData(),
            { _, t: Throwable ->
                improvementDataState.update {
                    ImprovementProgramsLoadState.Failure(
                        t.message?.let { Exception(it) } ?: Exception(),
                        "request error"
                    )
                }
            },
            { _, response: BaseResponse<ImprovementProgramsData>? ->
                try {
                    // Only code 1 counts as success, and any other code becomes a Failure. A null
                    // response throws at !! and is caught below as "request error".
                    if (response!!.code == 1) {
                        improvementDataState.update {
                            ImprovementProgramsLoadState.Success(improvementProgramsData = response.data)
                        }
                        // The cache is written only on success, so the lookup methods keep the
                        // last good programs after a failed reload.
                        improvementDataCacheState.value = response.data
                    } else improvementDataState.update {
                        ImprovementProgramsLoadState.Failure(
                            Exception(),
                            "data of response is null"
                        )
                    }

                } catch (e: Exception) {
                    improvementDataState.update {
                        ImprovementProgramsLoadState.Failure(
                            e,
                            "request error"
                        )
                    }
                }
            }
        )
    }

    override fun loadImproveProgramUserExerciseData() {
        defaultDate.run {
            val startDate = targetCalendar.value.copy()
            LogUtil.i("startDate: $startDate")
            // the end of the range is the following calendar day, rolling over month and year
            val endDate = startDate.copy().apply { add(Calendar.DAY_OF_MONTH, 1) }
            // Calendar months are zero-based, hence +1, and no field is zero-padded. For the last
            // day of December, startDate gives month 12 and endDate rolls to January 1 of the next
            // year, giving month 1.
            val startDateString =
                "${startDate.year}-${startDate.month+1}-${startDate.date}T00:00:00.000000000-00:00"
            val endDateString =
                "${endDate.year}-${endDate.month+1}-${endDate.date}T00:00:00.000000000-00:00"

            // Same rule as the program load: InitLoading is kept for the first request.
            if (improveProgramUserExerciseDataState.value != ImproveProgramUserExerciseLoadState.InitLoading) {
                improveProgramUserExerciseDataState.update { ImproveProgramUserExerciseLoadState.Loading }
            }
            NetWork.enqueue(apiService.getImprovementProgramUserExerciseData(startDateString,endDateString),
                { _, t: Throwable ->
                    improveProgramUserExerciseDataState.update {
                        ImproveProgramUserExerciseLoadState.Failure(
                            t.message?.let { Exception(it) } ?: Exception(),
                            "request error"
                        )
                    }
                },
                { _, response: BaseResponse<JsonElement>? ->
                    try {
                        // throws when the response carries no data at all
                        response!!.data.isJsonNull
                        // Code -1 means the day has no exercises and gives EmptyData rather than a
                        // Failure. Code 1 parses the data, and any other code fails.
                        when(response.code){
                            -1 -> {
                                improveProgramUserExerciseDataState.update {
                                    ImproveProgramUserExerciseLoadState.EmptyData
                                }
                            }
                            1 -> {
                                // A TypeToken is needed because List's element type is erased at
                                // runtime, so Gson could not otherwise build
                                // ImproveProgramUserExercise items.
                                val result: List<ImproveProgramUserExercise> =
                                    Gson().fromJson(
                                        response.data,
                                        object : TypeToken<List<ImproveProgramUserExercise>>() {}.type
                                    )

                                improveProgramUserExerciseDataState.update {
                                    ImproveProgramUserExerciseLoadState.Success(
                                        dataList = result
                                    )
                                }
                                // The cache is set only here, so an empty or failed day leaves the
                                // previous day's list in the cache.
                                improveProgramUserExerciseDataCacheState.update { result }
                            }
                            else -> {
                                improveProgramUserExerciseDataState.update {
                                    ImproveProgramUserExerciseLoadState.Failure(
                                        Exception(),
                                        "data of response is null"
                                    )
                                }
                            }
                        }

                    } catch (e: Exception) {
                        improveProgramUserExerciseDataState.update {
                            ImproveProgramUserExerciseLoadState.Failure(
                                e,
                                "request error"
                            )
                        }
                    }
                }
            )
        }
    }

    override suspend fun onRefresh() {
        // The refresh flag is cleared as soon as this call returns, without waiting for either
        // network callback.
        loadImprovementProgramsData(currentImprovementCardRecommendType.value)
        refreshState.refreshing = false
    }

    override fun changeTargetCalendar(newTargetDay: Calendar) {
        // This must come first, because the load reads targetCalendar.value to build its date
        // range.
        targetCalendar.update { newTargetDay }
        loadImproveProgramUserExerciseData()
    }

    override fun changeCurrentMonthCalendar(newMonthOfCalendar: Calendar) {
        // The stored month is 1-based. The year label is not changed here.
        currentMonthOfViewWeekCalendar.update { newMonthOfCalendar.get(Calendar.MONTH) + 1 }
    }

    override fun calibrateWeeksData(indicatorCalendar: Calendar) {
        // This stores the caller's Calendar object itself, so later changes to that object show up
        // in targetCalendar. No exercises are reloaded, and the month and year labels are not set.
        targetCalendar.update { indicatorCalendar }
        val currentWeekData = TimeUtil.getCalendarsInCurrentWeek(targetCalendar.value)
        currentWeek.clear()
        for (i in currentWeekData) {
            currentWeek.add(i)
        }
        // make previous week
        val previousWeekIndicator = (currentWeek.first().clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }
        val previousWeekResult = TimeUtil.getCalendarsInCurrentWeek(previousWeekIndicator)
        previousWeek.clear()
        for (i in previousWeekResult) {
            previousWeek.add(i)
        }
        // make next week
        val nextWeekIndicator = (currentWeek.last().clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val nextWeekResult = TimeUtil.getCalendarsInCurrentWeek(nextWeekIndicator)
        nextWeek.clear()
        for (i in nextWeekResult) {
            nextWeek.add(i)
        }
    }

    /**
     * Only the list named by weekType is rebuilt. The other two lists and targetCalendar are left
     * as they are, so the caller must keep the weeks contiguous.
     */
    override fun calibrateTargetWeeksData(
        indicatorCalendar: Calendar,
        weekType: ImprovementEvent.WeekCalendarType
    ) {
        val currentWeekData = TimeUtil.getCalendarsInCurrentWeek(indicatorCalendar)
        when (weekType) {
            ImprovementEvent.WeekCalendarType.PreviousWeek -> {
                previousWeek.clear()
                for (i in currentWeekData) {
                    previousWeek.add(i)
                }
            }

            ImprovementEvent.WeekCalendarType.CurrentWeek -> {
                currentWeek.clear()
                for (i in currentWeekData) {
                    currentWeek.add(i)
                }
            }

            ImprovementEvent.WeekCalendarType.NextWeek -> {
                nextWeek.clear()
                for (i in currentWeekData) {
                    nextWeek.add(i)
                }
            }
        }
    }

    /**
     * previousWeek itself is not changed, so after this it and currentWeek hold the same Calendar
     * objects until previousWeek is recalibrated.
     */
    override fun copyPreviousToCurrentWeek() {
        currentWeek.clear()
        for (i in previousWeek) {
            currentWeek.add(i)
        }
        // Index 3 is the middle day of a seven-day week, so a week spanning two months takes its
        // label from that day. For days 29, 30, 31, 1, 2, 3, 4, index 3 is the 1st, so the label
        // is the new month.
        currentMonthOfViewWeekCalendar.update { currentWeek[3].get(Calendar.MONTH) + 1 }
        currentYearOfViewWeekCalendar.update { currentWeek[3].get(Calendar.YEAR) }
    }

    /**
     * This mirrors copyPreviousToCurrentWeek: nextWeek is left in place, and the labels come from
     * the middle day.
     */
    override fun copyNextToCurrentWeek() {
        currentWeek.clear()
        for (i in nextWeek) {
            currentWeek.add(i)
        }
        currentMonthOfViewWeekCalendar.update { currentWeek[3].get(Calendar.MONTH) + 1 }
        currentYearOfViewWeekCalendar.update { currentWeek[3].get(Calendar.YEAR) }
    }

    override fun getUserExerciseCardImg(materialId: Int): Any {
        var result:Any = "https://assets.example/wp-content/uploads/2023/11/default-avatar.png"

        // forEach does not stop at a match, so if several programs share a materialId the last one
        // wins. With no match, the fixed image URL is returned.
        improvementDataCacheState.value.programs.forEach {
            if(it.materialId == materialId)
                result = it.cover
        }
        return result
    }

    override fun getUserExerciseCardTitle(materialId: Int): Any {
        var result = "Error"

        // The last match wins here as well, and "Error" is returned when nothing matches or the
        // cache is still empty.
        improvementDataCacheState.value.programs.forEach {
            if(it.materialId == materialId)
                result = it.title
        }
        return result
    }

    override fun jumpToExerciseDetailPage(materialId: Int) {
        LogUtil.i("materialId:$materialId")
        // The first match navigates, and return then ends the whole function. With no match,
        // nothing happens.
        improvementDataCacheState.value.programs.forEach {
            if(it.materialId == materialId) {
                val detailData = it.toImprovementDetailModel()
                startScreen(
                    route = ImprovementDetailDirections.actionToImprovementDetailCompose(
                        detailData = detailData
                    ),isPopPreviousScreen = false
                )
                return
            }
        }
    }

    override fun getExerciseItemData(materialId: Int): ImproveProgram {

        // Unlike the two getters above, this returns the first match. The fallback is a
        // placeholder program titled "Error" with zero ids.
        improvementDataCacheState.value.programs.forEach {
            if(it.materialId == materialId)
                return it
        }
        return ImproveProgram(0, "Video", "", 0, false, false, "Error", "", "", 0)
    }

}

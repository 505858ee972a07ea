/*
 * Holds the observable state of a report screen with day, week and month sections, plus refresh,
 * email and image-capture hooks that subclasses implement. Properties delegated to mutableStateOf
 * notify their readers when reassigned, while the two week flags are StateFlows collected
 * separately. Both calendar states are seeded from today, and the per-period chart data is
 * replaced as whole objects.
 */
package org.velsaren.ineck.viewmodel.dao

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow

import org.velsaren.ineck.model.angles.AnglesHandle
import org.velsaren.ineck.model.angles.LineChart
import org.velsaren.ineck.model.angles.Mean
import org.velsaren.ineck.model.angles.RecordScales
import org.velsaren.ineck.util.defaultDate
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.view.custom.CaptureController
import org.velsaren.ineck.view.custom.DayCalendarState
import org.velsaren.ineck.view.custom.MonthCalendarState
import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshState

abstract class ReportScreenEvent {
    /**
     * Read from SPUtil once when the object is built; later changes in storage are not seen unless
     * this property is assigned.
     */
    var isHasConnected by mutableStateOf(SPUtil.getBoolean("ishasconnected", false))

    //    *************************** refresh_section ***************************
    var refreshState = AIHRefreshState(false)
    abstract suspend fun onRefresh()

    //    *************************** day_section ***************************
    var periodIndex by mutableIntStateOf(0)
    /**
     * Zeroing hour, minute, second and millisecond moves the time to the start of that day, e.g.
     * 14:35:20.500 becomes 00:00:00.000. It must stay above dayCalendarState and
     * monthCalendarState, because property initializers run top to bottom and both read it.
     */
    var today: Calendar = defaultDate.apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
    abstract suspend fun onDaySelectedChanged()
    val dayCalendarState = DayCalendarState(today)

    //    *************************** week_section ***************************
    /// Control week and month calendars can swipe to switch or not
    val isWeekMonthCalendarVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    ///  Jump week calendar and month calendar unselect mode
    val isBackToSelectCalendarSignal: MutableStateFlow<Boolean> = MutableStateFlow(true)

    //    *************************** month_section ***************************
    val monthCalendarState = MonthCalendarState(today)
    var monthCalendarTime by mutableStateOf("")
    var monthCalendarMonth by mutableIntStateOf(1)

    var dayAnglesData by mutableStateOf(AnglesHandle())
    var weekAnglesData by mutableStateOf(AnglesHandle())
    var dayRecordScales by mutableStateOf(RecordScales())
    var weekRecordScales by mutableStateOf(RecordScales())
    /**
     * Readers observe changes to the list's contents, but the var itself is not observable state.
     */
    var weekMeanList: SnapshotStateList<Mean> = mutableStateListOf<Mean>()
    var monthLineChart by mutableStateOf(LineChart())
    var monthAnglesHandle by mutableStateOf(AnglesHandle())
    var monthRecordScales by mutableStateOf(RecordScales())

    //    *************************** email_section ***************************
    var sendEmailDialogVisible by mutableStateOf(false)
    var email by mutableStateOf("")

    /**
     * The outcome arrives as a Boolean through the onResult callback rather than as a return
     * value.
     */
    abstract fun sendToEmail(onResult: (Boolean) -> Unit)

    //    *************************** bitmap_surface_section ***************************
    val captureController = CaptureController()

    /**
     * Attach data to bitmap to prepare for sharing
     */
    abstract fun createReportImage()
}

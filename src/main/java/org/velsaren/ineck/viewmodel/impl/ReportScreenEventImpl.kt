/*
 * Two calendars drive the loading. The month calendar's listener starts five requests for its
 * month, and onDaySelectedChanged starts five for the selected day and its week. Each request
 * writes its own property when its reply arrives, so results land in any order, and a null reply
 * or null data keeps the old value. angleType is read anew for every request, so a device change
 * on the home page affects only later requests. sendToEmail and createReportImage use the same
 * day, week and month windows as the loaders.
 */
package org.velsaren.ineck.viewmodel.impl

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.velsaren.ineck.activity
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.ToEmail
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.getTimeInSecond
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.ReportScreenEvent

/**
 * The Report tab: loads the day, week and month data of the selected dates and sends the report e-mail.
 * Dates are sent as epoch seconds; the day view covers the selected day, the week view the 7 days
 * ending with it, the month view the month the month calendar shows.
 */
class ReportScreenEventImpl(
    private val mainViewModel: MainViewModel
) : ReportScreenEvent() {

    // The angle data of the device the home page shows ("neck" or "back")
    private val angleType: String
        get() = mainViewModel.homeScreen.currentDeviceType.netWorkName

    /**
     * The coroutine runs in the main view model's scope, so it is cancelled when that view model
     * is cleared, not with this object.
     */
    init {
        mainViewModel.viewModelScope.launch(block = ReportScreenEventImplClosure())
        // The listener is registered before onTimeChanged is called at the end of init.
        monthCalendarState.onDisplayTimeChanged {
            val year = monthCalendarState.year
            val month = monthCalendarState.month
            monthCalendarMonth = month
            // Only a locale equal to Locale.CHINESE (language zh with no country) gets the year 年
            // month 月 form; any other locale gets "year, month".
            monthCalendarTime = if (currentLocale == Locale.CHINESE) "${year}年${month}月" else "$year, $month"
            // The month property counts from 1 and GregorianCalendar from 0, so month - 1 is the
            // shown month and month is the next one. For December, month 12 rolls over to 1
            // January of the following year, so the window still ends at the right midnight.
            val startTime = GregorianCalendar(year, month - 1, 1).getTimeInSecond()
            val endTime = GregorianCalendar(year, month, 1).getTimeInSecond()
            // Each closure receives this so that it can store its part of the month data when the
            // reply arrives.
            NetWork.enqueueBody(
                apiService.getAnglesMonthly(type = angleType, from_date = startTime, to_date = endTime),
                ReportScreenEventImplClosure2x1(this)
            )
            NetWork.enqueueBody(
                apiService.getAnglesHandle(type = angleType, from_date = startTime, to_date = endTime),
                ReportScreenEventImplClosure2x2(this)
            )
            NetWork.enqueueBody(
                apiService.getRecord(from_date = startTime, to_date = endTime),
                ReportScreenEventImplClosure2x3(this)
            )
            NetWork.enqueueBody(
                apiService.getLineChart(from_date = startTime, to_date = endTime),
                ReportScreenEventImplClosure2x4(this)
            )
            NetWork.enqueueBody(
                apiService.getRecordScales(from_date = startTime, to_date = endTime),
                ReportScreenEventImplClosure2x5(this)
            )
        }
        monthCalendarState.onTimeChanged()
    }

    /**
     * Reloads the day and week data first, then triggers the month calendar, with the refresh
     * indicator on while both calls run.
     */
    override suspend fun onRefresh() {
        refreshState.refreshing = true
        onDaySelectedChanged()
        monthCalendarState.onTimeChanged()
        refreshState.refreshing = false
    }

    override suspend fun onDaySelectedChanged() {
        val selectedDay = dayCalendarState.selectedDay
        val dayStartTime = selectedDay.getTimeInSecond()
        // The clone keeps the add calls below off the Calendar that selectedDay returns.
        val endDate = (selectedDay.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        val endTime = endDate.getTimeInSecond()
        // The 7 days are subtracted from endDate in place after endTime has been read. If the 10th
        // is selected, the day window is the 10th to the 11th and the week window the 4th to the
        // 11th, which is seven whole days ending with the selected day.
        val weekStartTime = endDate.apply { add(Calendar.DAY_OF_MONTH, -7) }.getTimeInSecond()

        NetWork.enqueueBody(
            apiService.getAnglesHandle(type = angleType, from_date = dayStartTime, to_date = endTime)
        ) { response -> response?.data?.let { dayAnglesData = it } }
        NetWork.enqueueBody(
            apiService.getRecordScales(from_date = dayStartTime, to_date = endTime)
        ) { response -> response?.data?.let { dayRecordScales = it } }

        NetWork.enqueueBody(
            apiService.getAnglesHandle(type = angleType, from_date = weekStartTime, to_date = endTime)
        ) { response -> response?.data?.let { weekAnglesData = it } }
        NetWork.enqueueBody(
            apiService.getRecordScales(from_date = weekStartTime, to_date = endTime)
        ) { response -> response?.data?.let { weekRecordScales = it } }
        // This reply is read from mean, not data; the list is cleared and refilled in place rather
        // than replaced.
        NetWork.enqueueBody(
            apiService.getAnglesRefactor(type = angleType, from_date = weekStartTime, to_date = endTime)
        ) { response ->
            response?.mean?.let { list ->
                weekMeanList.clear()
                weekMeanList.addAll(list)
            }
        }
    }

    /**
     * Sends the report of the period the page shows (day, week or month) to [email]
     */
    override fun sendToEmail(onResult: (Boolean) -> Unit) {
        // periodIndex 0 selects the day window and 1 the week window; any other value selects the
        // month the month calendar shows. Each window is computed as in the loaders above.
        val (startTime, endTime) = when (periodIndex) {
            0 -> {
                val selectedDay = dayCalendarState.selectedDay
                selectedDay.getTimeInSecond() to
                        (selectedDay.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.getTimeInSecond()
            }
            1 -> {
                val endDate = (dayCalendarState.selectedDay.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
                val endTime = endDate.getTimeInSecond()
                endDate.apply { add(Calendar.DAY_OF_MONTH, -7) }.getTimeInSecond() to endTime
            }
            else -> GregorianCalendar(monthCalendarState.year, monthCalendarState.month - 1, 1).getTimeInSecond() to
                    GregorianCalendar(monthCalendarState.year, monthCalendarState.month, 1).getTimeInSecond()
        }
        // The address comes from the email property; ReportScreenEventImplSendToEmailClosure turns
        // the reply into the Boolean passed to onResult.
        NetWork.enqueueBody(
            apiService.sendReportToEmail(from_date = startTime, to_date = endTime, toEmail = ToEmail(email)),
            ReportScreenEventImplSendToEmailClosure(onResult)
        )
    }

    /**
     * Saves the captured report as an image and opens the share sheet with it
     */
    override fun createReportImage() {
        val bitmap = captureController.bitmap
        // insertImage returns the new image's content URI string, or null when the insert fails,
        // in which case no share sheet opens.
        MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "report", null)?.let { uri ->
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, Uri.parse(uri))
            }
            // A null title leaves the chooser with the system's default title.
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}

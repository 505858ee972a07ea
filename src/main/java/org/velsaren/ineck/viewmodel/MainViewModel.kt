/*
 * Holds shared state for the main screens and creates one event handler per screen, each given
 * this view model so handlers can read and change the shared fields. On creation it starts two
 * coroutines: one uploads stored neck and back angle records and then loads usage time, and the
 * other uploads stored neck CV records. onlineTime comes from the server total plus locally
 * recorded time, and startTimeStamp then adds one per second while the activity is on top.
 * postTimeStamp sends each closed local time record. doTest samples device and camera angles so
 * the two can be compared in a log.
 */
package org.velsaren.ineck.viewmodel

import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import java.util.Calendar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.velsaren.ineck.activity
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.TimeCost
import org.velsaren.ineck.model.angles.BaseResponse
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.timeStampDao
import org.velsaren.ineck.dao.AngleDao
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.impl.DeviceScreenEventImpl
import org.velsaren.ineck.viewmodel.impl.HomeScreenEventImpl
import org.velsaren.ineck.viewmodel.impl.ImprovementEventImpl
import org.velsaren.ineck.viewmodel.impl.MyScreenEventImpl
import org.velsaren.ineck.viewmodel.impl.ReportScreenEventImpl

class MainViewModel : BaseViewModel() {

    var pageIndex by mutableIntStateOf(value = 0)
    /**
     * startTimeStamp's loop runs only while this is true and the user uuid is non-empty.
     */
    private var startTimeClock by mutableStateOf(true)
    var deviceScreen: DeviceScreenEventImpl =
        DeviceScreenEventImpl(viewModel = this@MainViewModel)
    var homeScreen: HomeScreenEventImpl = HomeScreenEventImpl(viewModel = this@MainViewModel)
    var improvementScreen: ImprovementEventImpl =
        ImprovementEventImpl(viewModel = this@MainViewModel)
    var reportScreen: ReportScreenEventImpl = ReportScreenEventImpl(mainViewModel = this@MainViewModel)
    var myScreen: MyScreenEventImpl = MyScreenEventImpl(viewModel = this@MainViewModel)
    var mCSHEvaluationScreen: CSHEvaluationViewModel = CSHEvaluationViewModel(viewModel = this@MainViewModel)

    var questionnaireReportScreen: QuestionnaireReportViewModel =
        QuestionnaireReportViewModel(viewModel = this@MainViewModel)

    /**
     * Counted in seconds: startTimeStamp adds one per 1000 ms, and postTimeStamp works with epoch
     * seconds.
     */
    var onlineTime by mutableLongStateOf(value = 0L)

    //体验时间限制
    var trialTimeLimit by mutableLongStateOf(360000L)

    var exerciseTime by mutableLongStateOf(0L)

    /**
     * Built on first access, which happens in the init block's first postAngle call.
     */
    val angleDao:AngleDao by lazy(MainViewModelAngleDaoClosure2)

    var useLocalData :Int by mutableStateOf(1)

    var isShowTailMembershipDialog by mutableStateOf(false)
    var isShowTailMembershipFinishedDialog by mutableStateOf(false)

    /**
     * The two launches are independent. The first uploads neck before back and only then requests
     * usage time.
     */
    init {
        viewModelScope.launch {
            postAngle(DeviceType.aiNeck)
            postAngle(DeviceType.aiBack)
            LogUtil.i("get the time:${getTimeStamp()}")
        }

        viewModelScope.launch {
            postAngleCV(DeviceType.aiNeckCV)
        }
    }

    fun postAngle(deviceType: DeviceType) {
        // Only the non-CV types pass this check. postAngleCV handles the CV types.
        if (deviceType != DeviceType.aiNeck && deviceType != DeviceType.aiBack) {
            return
        }

        val angles = angleDao.find(user.uuid,deviceType.name)

        if (angles.isNotEmpty()){
            // No network call is made when nothing is stored. The callback clears this user's
            // records for the device, passing the timestamp of the last record sent.
            NetWork.postAngle(deviceType, angles){
                angleDao.clear(user.uuid,deviceType.name, angles.last().timestamp)
            }
        }
    }
    /**
     * Same flow as postAngle but accepts only CV types. init calls it only with aiNeckCV.
     */
    fun postAngleCV(deviceType: DeviceType) {
        if (deviceType != DeviceType.aiNeckCV && deviceType != DeviceType.aiBackCV) {
            return
        }

        val angles = angleDao.find(user.uuid,deviceType.name)

        if (angles.isNotEmpty()){
            NetWork.postAngle(deviceType, angles){
                angleDao.clear(user.uuid,deviceType.name, angles.last().timestamp)
            }
        }
    }



    fun postTimeStamp() {
        if (user.uuid.isEmpty()) {
            return
        }
        // The current end time is written in epoch seconds before the query, so the running
        // session counts as a record with an end.
        val currentTime = System.currentTimeMillis() / 1000
        activity.updateEndTimeStamp(currentTime)
        val localStamps =
            timeStampDao.getTimeStampByUidWithEnd(user.uuid)

        if (localStamps.isEmpty()) return

        LogUtil.i("the upload time:${timeStampDao.getTotalTimeSpentByUid(user.uuid)}")
        for (stamp in localStamps) {
            // Every record gets its own callback built from that record.
            NetWork.postTimeStamp(posting = stamp, MainViewModelPostTimeStampClosure1x1(stamp))
        }
    }

    fun getTimeStamp(){
        if (user.uuid.isEmpty()) {
            return
        }

         NetWork.enqueueBody<BaseResponse<TimeCost>>(apiService.getUserUtilizationTime()) { response ->
             LogUtil.i("response body: ${response?.data}")
             // code 1 with msg "Success" adds the server usage to local time, for example 100 + 20
             // = 120. Code 1 with any other msg uses only the local 20. Any other response leaves
             // both times unchanged.
             if (response != null && response.code == 1) {
                 if (response.msg == "Success") {
                     exerciseTime = response.data.exerciseDuration
                     onlineTime = response.data.usageDuration+timeStampDao.getTotalTimeSpentByUid(user.uuid)
                     LogUtil.i("get the Time online:${response.data}，,the time outline:${timeStampDao.getTotalTimeSpentByUid(user.uuid)}" +
                             "the totalTime:$onlineTime")
                 } else {
                     onlineTime =  timeStampDao.getTotalTimeSpentByUid(user.uuid)
                     LogUtil.i("No Time online,the time outline:${timeStampDao.getTotalTimeSpentByUid(user.uuid)}")
                 }
             } else {
                  LogUtil.e("get time stamp failure${response?.data}")
             }
         }
    }

    fun startTimeStamp() {
        // Each call launches its own loop, so two calls would add two per second.
        viewModelScope.launch {
            while (user.uuid.isNotEmpty() && startTimeClock) {
                delay(1000)
                if (activity.isTopActivity()){
                    onlineTime++
                }
            }
        }

    }
    override fun onCleared() {
        Log.d("mytag","onCleared: ")
        // Closes the Bluetooth link before the base class finishes clearing.
        deviceScreen.bluetoothUtil.close()
        super.onCleared()
    }

    /**
     * Filled and emptied within one doTest call, so a new run starts empty.
     */
    private var recordList = mutableListOf<TestAngleUnit>()

    suspend fun doTest(toastEvent: suspend (String) -> Unit, logEvent: suspend (String) -> Unit) {

        // 倒计时
        toastEvent("记录准备开始了哦 ~")
        (0..3).forEach {
            Log.d("_chenx", (it - 1).toString())
            delay(1000L)
        }

        // 开始记录角度数据
        val startTime = Calendar.getInstance().timeInMillis
        (1..30).forEach {
            val recordTime = Calendar.getInstance().timeInMillis - startTime
            recordList.add(TestAngleUnit(
                deviceAngle = deviceScreen.deviceConfig.angle,
                scanAngle = homeScreen.angleVC.value.toInt(),
                recordTime = recordTime))
            delay(300L)
        }

        // 输出角度数据
        recordList.forEachIndexed { index, unit ->
            logEvent("${index} | ${unit.deviceAngle}° | ${unit.scanAngle}° ${unit.recordTime}ms")
        }
        recordList.clear()
    }
}

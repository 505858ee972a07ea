/*
 * Runs the app's single main screen, which hosts the Compose navigation UI, a shared ExoPlayer and
 * a step and calorie counter. onCreate sets up the theme, UI and player, and reads Google Fit when
 * the stored flag allows. A permission request leads to startStepService, which loads stored step
 * records, sets the starting counts and binds StepService. Step updates come back through
 * mGetReplyMessenger into handleMessage, and the counter only ever goes up. onResume and onPause
 * open and close per-user session time stamps, in seconds, through timeStampDao.
 */
package org.velsaren.ineck

import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED
import com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA
import com.google.android.gms.fitness.request.DataReadRequest
import dagger.hilt.android.AndroidEntryPoint
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.velsaren.ineck.model.StepEntity
import org.velsaren.ineck.model.TimeStamp
import org.velsaren.ineck.service.StepService
import org.velsaren.ineck.ui.theme.AIH_UserTheme
import org.velsaren.ineck.util.AppCoroutineScope
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.AuthingUtil
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.StepCountCheckUtil
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.util.UnitUtil
import org.velsaren.ineck.util.toJson
import org.velsaren.ineck.util.videoUtils.VideoDownloadUtil
import org.velsaren.ineck.viewmodel.user

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), Handler.Callback {

    /**
     * Holds the callback for the next result from launcher; startLauncher replaces it, so only the
     * most recently launched intent's callback is kept.
     */
    private var resultContent: (ActivityResult) -> Unit = MainActivityResultContentClosure

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; each result is sent to whatever resultContent holds at that
     * moment.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            resultContent(result)
        }

    private val stepEntityList = mutableListOf<StepEntity>()

    private var curSelDate = TimeUtil.getCurrentDate()

    /**
     * The Handler is created with this activity as its Callback, so every message sent to this
     * Messenger ends up in handleMessage on the looper of the thread that built the activity.
     */
    internal val mGetReplyMessenger = Messenger(Handler(this))

    /**
     * Read access to step deltas and calories expended; the same options pick the Google account
     * in every Fit client call below.
     */
    val fitnessOptions = FitnessOptions.builder()
        .addDataType(TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
        .addDataType(TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_READ)
        .build()

    val conn = object : ServiceConnection {
        // Cancels any earlier timer first, so a reconnect leaves one periodic task running instead
        // of two; the new task starts at once and gets the service binder.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            timer?.cancel()
            timerTask = MainActivityConnOnServiceConnectedClosure1x1(this@MainActivity, service)
            timer = Timer()
            timer!!.schedule(timerTask, 0, 500)
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Set from bindService's return value, so onDestroy unbinds only when a bind actually
     * succeeded.
     */
    var isBind = false
    internal var messenger: Messenger? = null
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null // 每500ms执行一次定时任务

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that windows and views created from
        // here on use it.
        setTheme(R.style.Theme_AIH_User)
        WindowCompat.getInsetsController(window, window.decorView)
        super.onCreate(savedInstanceState)
        isLoadSuccess = false
        // Google Fit is read at launch only when this stored flag is on and the device runs API 26
        // or higher.
        useGoogleFits = SPUtil.getBoolean("STARTGOOGLEFITS", false)
        Log.d("mytag", "activity onCreate: ")
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Sets the companion reference that other code reads through MainActivity.instance; a
        // recreated activity overwrites it.
        instance = this
        enableEdgeToEdge()
        AuthingUtil.load(baseApplication)
        exoPlayer = ExoPlayer
            .Builder(activity)
            .setMediaSourceFactory(
                DefaultMediaSourceFactory(
                    VideoDownloadUtil.getReadOnlyDataSourceFactory(activity),
                ),
            )
            .build()
        setContent {
            navController = rememberNavController()
            AIH_UserTheme(content = { MainActivityOnCreateClosure1x1(this@MainActivity)() })
        }
        AppCoroutineScope.scope.launch(block = MainActivityOnCreateClosure2())
        if (Build.VERSION.SDK_INT >= 26 && useGoogleFits) {
            getDataFromGoogleFit()
            LogUtil.i("start google fits service")
        }
    }
    

    /**
     * 启动界面
     * @param content Function1<ActivityResult, Unit>
     */
    fun startLauncher(intent: Intent, content: (ActivityResult) -> Unit) {
        // The callback is stored before the launch so that the registered result handler finds it
        // when the result comes back.
        resultContent = content
        launcher.launch(intent)
    }

    /**
     * Matches by class name over the running services and returns the started flag of the first
     * match, which shows whether the service was started rather than only bound; it returns false
     * when nothing matches.
     */
    fun isServiceRunningInForeground(service: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (runningServiceInfo in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.name == runningServiceInfo.service.className) {
                return runningServiceInfo.started
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        Log.d("mytag", "activity onResume: ")
        // Times are in whole seconds. Resume opens a session and pause closes it, so each visible
        // stretch becomes one record.
        addTimeStamp(System.currentTimeMillis() / 1000)
        exoPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        Log.d("mytag", "activity onPause: ")
        updateEndTimeStamp(System.currentTimeMillis() / 1000)
    }

    /**
     * Opens a session for the current user and does nothing when no uuid is set. When the last
     * record is still open, it is closed at startTime and no new record is added. Example: last
     * start 1000 with endTime 0, called at 1600, stores endTime 1600 and duration 600. If
     * startTime is not later than the open record's start, nothing changes.
     */
    fun addTimeStamp(startTime: Long) {
        if (org.velsaren.ineck.viewmodel.user.uuid.isEmpty()) return
        val newTimeStamp = TimeStamp(
            uuid = org.velsaren.ineck.viewmodel.user.uuid,
            startTime = startTime,
            endTime = 0L,
            duration = 0L,
        )
        val timeStamps = timeStampDao.getTimeStampByUid(org.velsaren.ineck.viewmodel.user.uuid)
        if (timeStamps.isEmpty()) {
            timeStampDao.addTimeStamp(newTimeStamp)
            return
        }
        val lastTimeStamp = timeStamps.last()
        if (lastTimeStamp.endTime != 0L) {
            timeStampDao.addTimeStamp(newTimeStamp)
            return
        }
        if (startTime - lastTimeStamp.startTime > 0) {
            timeStampDao.updateTimeStamp(lastTimeStamp.copy(endTime = startTime, duration = startTime - lastTimeStamp.startTime))
        }
    }

    /**
     * Closes only a still-open last record. Example: start 1000, paused at 1300, stores endTime
     * 1300 and duration 300; a record that is already closed is left as it is.
     */
    fun updateEndTimeStamp(endTime: Long) {
        if (org.velsaren.ineck.viewmodel.user.uuid.isEmpty()) return
        val timeStamps = timeStampDao.getTimeStampByUid(org.velsaren.ineck.viewmodel.user.uuid)
        if (timeStamps.isEmpty()) return
        val lastTimeStamp = timeStamps.last()
        if (lastTimeStamp.endTime == 0L) {
            timeStampDao.updateTimeStamp(lastTimeStamp.copy(endTime = endTime, duration = endTime - lastTimeStamp.startTime))
        }
    }

    override fun onNewIntent(intent: Intent) {
        Log.d("mytag", "activity onNewIntent: ")
        super.onNewIntent(intent)
    }

    override fun onDestroy() {
        Log.d("mytag", "activity onDestroy: ")
        super.onDestroy()
        exoPlayer.release()
        // Cancels the shared app scope together with this activity, and stops the periodic task so
        // it no longer runs after the activity is gone.
        AppCoroutineScope.scope.cancel()
        timer?.cancel()
        timer = null
        if (isBind) unbindService(conn)
    }

    override fun onStop() {
        super.onStop()
        exoPlayer.pause()
        Log.d("mytag", "activity onStop: ")
    }

    internal fun requestCameraPermission() {
        ActivityResultUtils.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            MainActivityRequestCameraPermissionClosure,
            MainActivityRequestCameraPermissionClosure2,
        )
    }

    /**
     * Starts counting only if both permissions are already granted and never shows a prompt, so it
     * can run at launch without asking the user.
     */
    fun requestStepPermissionFirst() {
        if (ActivityResultUtils.checkPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS))) {
            startStepService()
        }
    }

    fun requestStepPermission() {
        if (ActivityResultUtils.checkPermissions(arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS))) {
            startStepService()
        } else {
            // ACTIVITY_RECOGNITION became a runtime permission in API 29, so older devices skip
            // the prompt and start counting directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ActivityResultUtils.requestPermissions(
                    arrayOf(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS),
                    { startStepService() },
                    MainActivityRequestStepPermissionClosure2,
                )
            } else {
                startStepService()
            }
        }
    }

    /**
     * The order matters here: stored records and the starting count are loaded before binding,
     * because handleMessage only accepts counts at or above curStep.
     */
    private fun startStepService() {
        if (StepCountCheckUtil.isSupportStepCountSensor(this)) {
            LogUtil.i("MainActivity, can step count")
            getRecordList()
            setData()
            setupService()
        } else {
            val toast = if (currentLocale == Locale.CHINESE) {
                "您的设备暂不支持AiFits模块"
            } else {
                "Your device currently does not support the AiFits module"
            }
            DialogUtil.showToast(toast)
        }
    }

    /**
     * Old records are pruned only once more than seven are stored. Each record that
     * TimeUtil.isDateOutDate flags is deleted from the database but stays in the in-memory list,
     * and a null curDate throws.
     */
    private fun getRecordList() {
        stepEntityList.clear()
        stepEntityList.addAll(stepDataDao.getAllData())
        LogUtil.i("step: ${stepEntityList.toJson()}")
        if (stepEntityList.size > 7) {
            stepEntityList.forEach {
                if (TimeUtil.isDateOutDate(it.curDate!!)) {
                    stepDataDao?.deleteCurData(it)
                }
            }
        }
    }

    /**
     * Takes the larger of the local count and the Google Fit count. Example: local 3000 and Fit
     * 3500 gives curStep 3500, with calories taken from Google's figure instead of calorieConvert.
     */
    private fun setData() {
        val curData = stepDataDao.getCurDataByDate(curSelDate)
        curStep = curData?.steps ?: 0
        curCaloriesBurnedRecord = UnitUtil.calorieConvert(curStep)
        if (curStep < curGoogleFitsStep) {
            curStep = curGoogleFitsStep
            curCaloriesBurnedRecord = curGoogleCaloriesBurnedRecord
        }
        LogUtil.i("step :setData $curData, curStep:${curStep}, curCaloriesBurnedRecord:${curCaloriesBurnedRecord}")
    }

    private fun setupService() {
        LogUtil.i("MainActivity: setup Service, step")
        val intent = Intent(this, StepService::class.java)
        // Binding with BIND_AUTO_CREATE and then starting the service keeps it alive as a started
        // service after the activity unbinds.
        isBind = bindService(intent, conn, Context.BIND_AUTO_CREATE)
        if (Build.VERSION.SDK_INT > 26) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    /**
     * Only what == 1 messages are used, and only while the selected date is today. A lower count
     * is ignored: with curStep at 1200, a 1150 is dropped and a 1300 is taken. Returning false
     * lets the Handler run its own handleMessage afterwards.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1 && TimeUtil.getCurrentDate() == curSelDate) {
            val tempStep = msg.data.getInt("steps")
            if (tempStep >= curStep) {
                curStep = tempStep
                curCaloriesBurnedRecord = UnitUtil.calorieConvert(curStep)
            }
        }
        return false
    }

    fun isTopActivity(): Boolean {
        // 获取 ActivityManager 实例
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the top task is checked, and it counts as a match for any activity in this package,
        // not only this class.
        val runningTasks = activityManager.getRunningTasks(1)
        if (runningTasks.isNotEmpty()) {
            val topActivity = runningTasks[0].topActivity
            if (topActivity != null && topActivity.packageName == packageName) {
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Only a RESULT_OK for request code 10001 goes on to subscribe to Google Fit; every
            // other result is ignored here.
            RESULT_OK -> when (requestCode) {
                10001 -> {
                    accessGoogleFit(fitnessOptions)
                }
            }
        }
    }

    /**
     * access google fit
     */
    fun accessGoogleFit(fitnessOptions: FitnessOptions) {
        // The two subscriptions run on their own. Only the calorie subscription's success re-reads
        // data here; the step subscription's success goes to its own handler.
        Fitness.getRecordingClient(
            this,
            GoogleSignIn.getAccountForExtension(this, fitnessOptions),
        )
            .subscribe(DataType.AGGREGATE_STEP_COUNT_DELTA).addOnSuccessListener(MainActivityAccessGoogleFitClosure)
            .addOnFailureListener { e ->
                LogUtil.i("There was a problem subscribing. $e")
            }

        Fitness.getRecordingClient(
            this,
            GoogleSignIn.getAccountForExtension(this, fitnessOptions),
        )
            .subscribe(DataType.AGGREGATE_CALORIES_EXPENDED).addOnSuccessListener {
                LogUtil.i("Successfully subscribed!")
                getDataFromGoogleFit()
            }.addOnFailureListener { e ->
                LogUtil.i("There was a problem subscribing. $e")
            }
    }

    /**
     * 从谷歌fit获取数据
     */
    fun getDataFromGoogleFit() {
        // The window runs from local midnight to now in the system zone, and with one-day buckets
        // it yields a single aggregate for today. Example: at 14:30 it covers 14.5 hours.
        val startTime = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
        val endTime = LocalDateTime.now().atZone(ZoneId.systemDefault())
        // Aggregates the derived estimated_steps stream from the Google Play services package,
        // rather than raw sensor data.
        val dataSource = DataSource.Builder()
            .setAppPackageName("com.google.android.gms")
            .setDataType(TYPE_STEP_COUNT_DELTA)
            .setType(DataSource.TYPE_DERIVED)
            .setStreamName("estimated_steps")
            .build()
        val readRequest = DataReadRequest.Builder()
            .aggregate(dataSource)
            .bucketByTime(1, TimeUnit.DAYS)
            .setTimeRange(startTime.toEpochSecond(), endTime.toEpochSecond(), TimeUnit.SECONDS)
            .build()
        Fitness.getHistoryClient(
            this,
            GoogleSignIn.getAccountForExtension(this, fitnessOptions),
        )
            .readData(readRequest)
            .addOnSuccessListener(MainActivityGetDataFromGoogleFitClosure)
        Fitness.getHistoryClient(
            this,
            GoogleSignIn.getAccountForExtension(this, fitnessOptions),
        )
            .readDailyTotal(TYPE_CALORIES_EXPENDED)
            .addOnSuccessListener(MainActivityGetDataFromGoogleFitClosure2)
            .addOnFailureListener { e -> LogUtil.e("fits:onFailure:$e") }
        // The read listeners run later, when their tasks finish, so this check uses whatever
        // Google Fit values were already stored when the method was called.
        if (curStep < curGoogleFitsStep) {
            curStep = curGoogleFitsStep
            curCaloriesBurnedRecord = curGoogleCaloriesBurnedRecord
            LogUtil.i("fits: data from google  " + "$curGoogleFitsStep $curGoogleCaloriesBurnedRecord")
        }
    }

    /**
     * 谷歌fit取消
     */
    fun disconnectGoogleFit(fitnessOptions: FitnessOptions) {
        // Turns Fit off for the account chosen by the given options; the success result goes to
        // its own handler.
        Fitness.getConfigClient(
            this,
            GoogleSignIn.getAccountForExtension(this, fitnessOptions),
        )
            .disableFit()
            .addOnSuccessListener(MainActivityDisconnectGoogleFitClosure)
            .addOnFailureListener { e ->
                LogUtil.i("There was an error disabling Google Fit $e")
            }
    }

    /**
     * Printout dataSet in readable format
     */
    fun dumpDataSet(dataSet: DataSet) {
        LogUtil.i("Data returned for Data type: " + dataSet.dataType.name)

        // Logs each data point's type, time span and every field value, with times shown through
        // the extensions below.
        for (dp: DataPoint in dataSet.dataPoints) {
            LogUtil.i("Data point:")
            LogUtil.i("Type: ${dp.dataType.name}")
            LogUtil.i("Start: ${dp.getStartTimeString()}")
            LogUtil.i("End: ${dp.getEndTimeString()}")

            dp.dataType.fields.forEach { field ->
                LogUtil.i("Field: ${field.name} Value: ${dp.getValue(field)}")
            }
        }
    }

    /**
     * The time is read in whole seconds, so anything smaller is dropped, and it is shown as local
     * date-time in the system zone.
     */
    fun DataPoint.getStartTimeString(): String {
        return Instant.ofEpochSecond(getStartTime(TimeUnit.SECONDS))
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .toString()
    }

    fun DataPoint.getEndTimeString(): String {
        return Instant.ofEpochSecond(getEndTime(TimeUnit.SECONDS))
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .toString()
    }

    companion object {
        /**
         * Assigned in onCreate; reading it before the first onCreate throws
         * UninitializedPropertyAccessException, and the private setter keeps assignment inside
         * this class.
         */
        lateinit var instance: MainActivity
            private set
    }
}

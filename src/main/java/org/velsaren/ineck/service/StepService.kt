/*
 * Counts the user's daily steps in a foreground service and stores one row per date through
 * stepDataDao. onCreate loads today's saved count and, on a separate thread, registers for the
 * step counter sensor, or the step detector if there is no counter. onSensorChanged then adds new
 * steps, resets the totals when the date changes, and writes them to the database. onStartCommand
 * builds the ongoing notification. Clients that bind get a Messenger; sending it message 0 returns
 * the current steps and calories in reply.
 */
package org.velsaren.ineck.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import org.velsaren.ineck.MainActivity
import org.velsaren.ineck.R
import org.velsaren.ineck.stepDataDao
import org.velsaren.ineck.model.StepEntity
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.util.UnitUtil

class StepService : BaseService(), SensorEventListener {

    private val messenger = Messenger(MessengerHandler())

    /**
     * Stays false until the first step-counter event, which only sets the baseline and adds no
     * steps.
     */
    private var hasRecord //是否已经记录了一次
            = false

    /**
     * Only meaningful once hasRecord is true; each new counter value is compared against it to
     * find the steps taken since the previous event.
     */
    private var hasStepCount //上一次传感器给出的累计步数
            = 0

    /**
     * Stays 0.0 after initTodayData until the first counted sensor event recomputes it from
     * currentStep.
     */
    private var currentCalories = 0.0

    /**
     * Seeded from the database in initTodayData and reset to 0 when the date changes.
     */
    private var currentStep //当前的已经记录的步数

            = 0

    private var sensorManager: SensorManager? = null
    private var builder: Notification.Builder? = null
    private var nfIntent: Intent? = null
    private var currentDate: String? = null

    /**
     * Set once in addCountStepListener. It stays -1 when neither sensor exists, and then no
     * listener is registered.
     */
    private var stepSensor = -1 // -1代表未支持计步传感器，

    // 0代表支持计步传感器
    // 1代表支持步伐检测传感器
    private var notificationManager: NotificationManager? = null
    /**
     * Sensor lookup and registration run on a new thread. initTodayData reads today's stored steps
     * on the calling thread.
     */
    override fun onCreate() {
        super.onCreate()
        Thread {
            getStepDetector() // 初始化传感器管理器
        }.start()

        initTodayData()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return messenger.binder
    }

    /**
     * Every start creates the builder again, and on Android O and later also channel "120", which
     * that builder requires. It then posts the notification and moves the service to the
     * foreground with id 54321. START_STICKY asks the system to recreate the service if it is
     * killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = Notification.Builder(this.applicationContext, "120")
            val channel =
                NotificationChannel("120", "StepService", NotificationManager.IMPORTANCE_MIN)
            channel.enableLights(false)
            channel.setShowBadge(false)
            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
            notificationManager?.createNotificationChannel(channel)
            builder?.setChannelId("120")
        } else {
            builder = Notification.Builder(this.applicationContext)
        }
        nfIntent = Intent(this, MainActivity::class.java)
        setStepBuilder()
        startForeground(54321, builder?.build())
        return START_STICKY
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        // A new date zeroes the in-memory totals. hasStepCount is kept, so the counter baseline
        // carries over into the new day.
        val today = TimeUtil.getCurrentDate()
        if (today != currentDate) {
            currentDate = today
            currentStep = 0
            currentCalories = 0.0
        }

        when (stepSensor) {
            0 -> {
                // The step counter reports a running total, not a per-event delta.
                val tempStep = event.values[0].toInt()
                // The first event only records the baseline, so steps taken before the service
                // started are not added.
                if (!hasRecord) {
                    hasRecord = true
                    hasStepCount = tempStep
                    currentCalories = UnitUtil.calorieConvert(currentStep)
                } else {
                    // 之前的数据清空了
                    currentStep += if (tempStep >= hasStepCount) (tempStep - hasStepCount) else tempStep
                    hasStepCount = tempStep
                    currentCalories = UnitUtil.calorieConvert(currentStep)
                }

                // 刷新数据库
                saveStepData()
            }

            1 -> {
                // The step detector reports 1.0 for each detected step.
                if (event.values[0] == 1.0f) {
                    // 步长加1
                    currentStep++
                    currentCalories = UnitUtil.calorieConvert(currentStep)
                    // 刷新数据库
                    saveStepData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops further sensor callbacks; the base class has already cancelled the
        // coroutine scope.
        sensorManager?.unregisterListener(this)
        stopForeground(STOP_FOREGROUND_REMOVE)
    }

    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * 初始化计步模块
     */
    private fun getStepDetector() {
        if (sensorManager != null) {
            sensorManager = null
        }
        // 获取传感器管理器的实例
        sensorManager =
            getSystemService(SENSOR_SERVICE) as SensorManager
        addCountStepListener()
    }

    /**
     * Prefers the step counter and uses the detector only when no counter exists. Both branches
     * register with SENSOR_DELAY_NORMAL.
     */
    private fun addCountStepListener() {
        val countSensor =
            sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        val detectorSensor =
            sensorManager!!.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR)
        if (countSensor != null) {
            stepSensor = 0
            sensorManager!!.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else if (detectorSensor != null) {
            stepSensor = 1
            sensorManager!!.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * 更新计步数据
     */
    private fun saveStepData() {
        LogUtil.i("use saveStepData")

        // currentDate is the key for the row, so each date gets its own record.
        var entity: StepEntity? = stepDataDao.getCurDataByDate(currentDate!!)
        if (entity == null) {
            // 当天还没有记录，插入一条新数据
            entity = StepEntity(
                curDate = currentDate!!,
                steps = currentStep,
                calories = UnitUtil.calorieConvert(currentStep)
            )
            LogUtil.i("insert entity: $entity")
            stepDataDao.addNewStepData(entity)
        } else if (entity.steps <= currentStep) { // 检测到已用步数变多时，更新数据库。
            val updateEntity = StepEntity(
                id = entity.id,
                curDate = entity.curDate,
                steps = currentStep,
                calories = UnitUtil.calorieConvert(currentStep)
            )
            stepDataDao.updateCurData(updateEntity)
            LogUtil.i("update entity:$updateEntity")
        }
        LogUtil.i("query entity: $entity")
    }

    /**
     * 创建通知栏
     */
    private fun setStepBuilder() {
        // Tapping the notification opens MainActivity. The notification shows only the day_step
        // title and the launcher icons; no step count is put in it here.
        builder?.setContentIntent(
            PendingIntent.getActivity(
                this,
                0,
                nfIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )
            ?.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources, R.mipmap.ic_launcher
                )
            )
            ?.setContentTitle(resources.getString(R.string.day_step))
            ?.setSmallIcon(R.mipmap.ic_launcher)

        val notification = builder?.build()
        // Uses the same id 54321 as startForeground, so it replaces that same notification.
        notificationManager?.notify(54321, notification)
    }

    /**
     * 初始化当天的日期
     *
     */
    private fun initTodayData() {
        // 获取当前时间
        currentDate = TimeUtil.getCurrentDate()
        //获取数据库类实例
        val entity = stepDataDao.getCurDataByDate(currentDate!!)
        // 从数据库中读取当天已记录的步数
        currentStep = entity?.steps ?: 0
        // Queries the database a second time just to log the row.
        LogUtil.i("step: getCurDataByDate: ${stepDataDao.getCurDataByDate(currentDate!!)}")
        LogUtil.i("step: currentDate: $currentDate, steps: $currentStep")
    }

    /**
     * Runs on the main looper. Message what 0 is a query, answered on msg.replyTo with what 1
     * carrying "steps" and "calories". A RemoteException from a gone client is printed and
     * otherwise ignored.
     */
    private inner class MessengerHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    try {
                        val replyTo =
                            msg.replyTo
                        val message =
                            Message.obtain(null, 1)
                        val bundle = Bundle()
                        bundle.putInt("steps", currentStep)
                        bundle.putDouble("calories", currentCalories)
                        message.data = bundle
                        replyTo.send(message)
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
                else -> super.handleMessage(msg)
            }
        }

    }
}

package org.velsaren.ineck.device

import android.Manifest
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.curStep
import org.velsaren.ineck.model.StepEntity
import org.velsaren.ineck.service.StepService
import org.velsaren.ineck.stepDataDao
import org.velsaren.ineck.util.TimeUtil

/** Step counting on the phone's step counter; the Google Fit switch is GoogleFitTest. */
@RunWith(RobolectricTestRunner::class)
class StepsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    /** Starts the step service on a phone with a step counter; the returned function reports the counter's total. */
    private fun startCounting(): (Int) -> Unit {
        // The permissions are granted before launch, because the main screen starts counting only
        // when they are there.
        shadowOf(baseApplication).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS)
        val sensorManager = baseApplication.getSystemService(SensorManager::class.java)
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(counter)
        runBoundService(StepService::class.java)
        AppHarness.launch(compose) // the main screen starts step counting when the permissions are there
        // Waits for both the bind and a registered listener, since an event sent earlier would
        // reach no one.
        AppHarness.waitUntil(compose) { activity.isBind && shadowOf(sensorManager).listeners.isNotEmpty() }
        // Each call sends the counter's running total since boot, not a step delta.
        return { steps ->
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(floatArrayOf(steps.toFloat())).build()
            )
        }
    }

    @Test
    fun stepsFromTheStepCounterReachTheDaysCount() {
        AppHarness.signIn()
        val total = startCounting()

        total(1000) // the counter's total since the phone started: where today's count begins
        total(1042)
        // 1042 − 1000 = 42.
        AppHarness.waitUntil(compose) { curStep == 42 }
        // The day's row in the database holds the same count the screen shows.
        assertEquals(42, stepDataDao.getCurDataByDate(TimeUtil.getCurrentDate())!!.steps)
        total(5) // the phone restarted: its counter began again at 0
        // The 42 from before the drop plus the 5 counted since gives 47.
        AppHarness.waitUntil(compose) { curStep == 47 }
    }

    @Test
    fun aRestartedServiceGoesOnFromTheStepsSavedToday() {
        AppHarness.signIn()
        // Today's saved count, which exists before the service starts.
        stepDataDao.addNewStepData(StepEntity(curDate = TimeUtil.getCurrentDate(), steps = 42, calories = 0.0))
        val total = startCounting()

        total(1000) // the first reading after the restart: where the rest of today's count begins
        total(1010)
        // The 42 saved plus 1010 − 1000 = 52.
        AppHarness.waitUntil(compose) { curStep == 52 }
        assertEquals(52, stepDataDao.getCurDataByDate(TimeUtil.getCurrentDate())!!.steps)
    }

}

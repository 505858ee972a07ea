package org.velsaren.ineck.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.android.gms.fitness.FitnessStore
import com.google.android.gms.fitness.data.DataType
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.curGoogleFitsStep
import org.velsaren.ineck.curStep
import org.velsaren.ineck.service.StepService
import org.velsaren.ineck.stepDataDao
import org.velsaren.ineck.useGoogleFits
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.TimeUtil

/** Issue 12: step counting on the phone's step counter (I44) and the Google Fit switch (I45). */
@RunWith(RobolectricTestRunner::class)
class StepsAndFitTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        AppHarness.reset()
        FitnessStore.clear()
    }

    @Test
    fun stepsFromTheStepCounterReachTheDaysCount() {
        AppHarness.signIn()
        shadowOf(baseApplication).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS)
        val sensorManager = baseApplication.getSystemService(SensorManager::class.java)
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensorManager).addSensor(counter)
        runBoundService(StepService::class.java)
        AppHarness.launch(compose) // the main screen starts step counting when the permissions are there
        AppHarness.waitUntil(compose) { activity.isBind && shadowOf(sensorManager).listeners.isNotEmpty() }
        fun total(steps: Int) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(counter).setValues(floatArrayOf(steps.toFloat())).build()
        )

        total(1000) // the counter's total since the phone started: where today's count begins
        total(1042)
        AppHarness.waitUntil(compose) { curStep == 42 }
        assertEquals(42, stepDataDao.getCurDataByDate(TimeUtil.getCurrentDate())!!.steps)
        total(5) // the phone restarted: its counter began again at 0
        AppHarness.waitUntil(compose) { curStep == 47 }
    }

    @Test
    fun googleFitIsSwitchedOnWithTheUsersConsentAndOff() {
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        FitnessStore.insert(DataType.TYPE_STEP_COUNT_DELTA, midnight, midnight + 60_000, 1234)
        AppHarness.signIn()
        AppHarness.launch(compose)
        compose.onNodeWithText(baseApplication.getString(R.string.mine)).performClick()
        compose.onNodeWithText("Third-party data sources").performClick()
        AppHarness.waitForRoute(compose) { it == Screen.ThirdPartyDataSources.route }
        compose.mainClock.advanceTimeBy(500)

        compose.onAllNodesWithText("On")[0].performClick()
        val consent = shadowOf(activity).nextStartedActivityForResult // Google's permission screen
        assertEquals(10001, consent.requestCode)
        assertFalse(useGoogleFits)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        AppHarness.waitUntil(compose) { useGoogleFits && curGoogleFitsStep == 1234 }
        assertTrue(SPUtil.getBoolean("STARTGOOGLEFITS", false))
        assertEquals(setOf(DataType.AGGREGATE_STEP_COUNT_DELTA, DataType.AGGREGATE_CALORIES_EXPENDED), FitnessStore.subscriptions)

        compose.onAllNodesWithText("Off")[0].performClick()
        AppHarness.waitUntil(compose) { !useGoogleFits }
        assertFalse(SPUtil.getBoolean("STARTGOOGLEFITS", true))
        assertTrue(FitnessStore.subscriptions.isEmpty())
    }
}

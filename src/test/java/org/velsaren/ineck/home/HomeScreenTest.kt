/*
 * Checks what the Home (monitors) tab opens and shows apart from the vital signs. The first part
 * is the questionnaire welcome, which appears until it has been seen. Next is the device card,
 * whose angle, battery and type menu are driven directly through mainViewModel's device state.
 * Last is the aiFits card's step count, fed by a step counter and a StepService registered for
 * binding. Each test resets the harness first.
 */
package org.velsaren.ineck.home

import android.Manifest
import android.content.ComponentName
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.AppHarness.route
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.service.StepService
import org.velsaren.ineck.stepDataDao
import org.velsaren.ineck.util.TimeUtil

/** What the Home tab opens and shows besides the vital signs. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun setUp() = AppHarness.reset()

    @Test
    fun homeOpensTheQuestionnaireWelcomeOnlyUntilItWasSeen() {
        // With welcomeSeen false, opening the tab routes to QuestionnaireWelcome; skipping it
        // returns to Main.
        compose.openTab(R.string.monitors, welcomeSeen = false)
        AppHarness.waitForRoute(compose) { it == Screen.QuestionnaireWelcome.route }
        compose.onNodeWithText(text(R.string.welcome_skip)).performClick()
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        // Waits 3 s so that any delayed navigation would have fired; the route must still be Main.
        compose.pass(3_000)
        assertEquals(Screen.Main.route, route)
    }

    @Test
    fun deviceCardShowsTheConnectedDeviceAndItsTypeMenuSwitchesIt() {
        compose.openTab(R.string.monitors)
        // No device values are set yet, so the angle shows "--".
        compose.waitForText("${text(R.string.your_current_angle)}: --")
        // the state the device's connection leaves: an aiNeck at 32°, battery 76 %
        val device = mainViewModel.deviceScreen.deviceConfig
        device.deviceType = DeviceType.aiNeck
        device.angle = 32
        device.power = 76
        compose.waitForText("${text(R.string.your_current_angle)}: 32°")
        compose.onNodeWithText("${text(R.string.battery)}: 76%").assertExists()
        compose.onNodeWithText(text(R.string.device_recalibrate)).assertExists()
        // the type menu: the device follows the chosen type and stays shown as connected
        compose.onNodeWithText(DeviceType.aiNeck.name).performClick()
        // The last aiBack node is clicked as the menu's entry.
        compose.onAllNodesWithText(DeviceType.aiBack.name).onLast().performClick()
        compose.waitForIdle()
        assertEquals(DeviceType.aiBack, mainViewModel.homeScreen.currentDeviceType)
        // The menu changes the device's own type too, so the device and the tab agree and the
        // angle stays shown.
        assertEquals(DeviceType.aiBack, device.deviceType)
        compose.onNodeWithText("${text(R.string.your_current_angle)}: 32°").assertExists()
        // a type other than the connected device's shows no angle
        device.deviceType = DeviceType.aiNeck
        compose.waitForText("${text(R.string.your_current_angle)}: --")
        assertFalse(compose.onAllNodesWithText(text(R.string.battery), substring = true).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun aiFitsCardShowsTheStepsTheStepServiceCounts() {
        shadowOf(baseApplication).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.BODY_SENSORS)
        val sensors = baseApplication.getSystemService(SensorManager::class.java)
        val counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)
        shadowOf(sensors).addSensor(counter)
        // the step service the main screen binds to
        val service = Robolectric.buildService(StepService::class.java).create().get()
        shadowOf(baseApplication).setComponentNameAndServiceForBindService(
            ComponentName(baseApplication, StepService::class.java), service.onBind(null))
        compose.openTab(R.string.monitors)
        compose.waitForText("${text(R.string.steps)}: 0")
        // Waits until this service has registered as a sensor listener before any reading is sent.
        AppHarness.waitUntil(compose) { shadowOf(sensors).hasListener(service) }
        // the counter's running total: the first reading is the baseline
        for (total in listOf(1000f, 1250f)) {
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(floatArrayOf(total)).setTimestamp(0).build())
        }
        compose.waitForText("${text(R.string.steps)}: 250")
        // The calories field must no longer read "--".
        compose.onNodeWithText("${text(R.string.calories)}: --", substring = true).assertDoesNotExist()
        assertEquals(250, stepDataDao.getCurDataByDate(TimeUtil.getCurrentDate())!!.steps)
    }
}

package org.velsaren.ineck.device

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.google.mlkit.vision.face.Face
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.navController
import org.velsaren.ineck.stubs.device.FrontCamera
import org.velsaren.ineck.stubs.device.ShadowImageAnalysis
import org.velsaren.ineck.stubs.device.ShadowProcessCameraProvider
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

/** The front camera and face detection (camera monitoring, neck-detection guide). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowProcessCameraProvider::class, ShadowImageAnalysis::class])
class CameraDetectionTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val sensors get() = baseApplication.getSystemService(SensorManager::class.java)
    /**
     * One gravity sensor, registered with the shadow SensorManager in setUp, so the app's listener
     * receives the events sent below.
     */
    private val gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY)

    private fun text(id: Int) = baseApplication.getString(id)

    @Before
    fun setUp() {
        AppHarness.reset()
        FrontCamera.reset()
        // The camera permission and an accelerometer are both present, so the monitor and the tilt
        // check can run.
        shadowOf(baseApplication).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(baseApplication.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true)
        shadowOf(sensors).addSensor(gravity)
        AppHarness.signIn()
        userSP.edit().putBoolean("StartedQuestionnaireWelcomeScreen", true).commit()
        AppHarness.launch(compose)
        compose.mainClock.autoAdvance = false // the home page animates forever: its clock runs when told
    }

    private fun tap(label: String) {
        // Labels can appear a few frames late; when a label shows more than once, the first node
        // is tapped.
        AppHarness.waitUntil(compose) { compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(label)[0].performClick()
        // The clock does not advance on its own here, so let the screen react to the tap.
        compose.mainClock.advanceTimeBy(500)
    }

    private fun shown(id: Int) = compose.onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty()

    /** The phone held with gravity [gravityY] along its long side while the camera sees [face], until [done].
     *  Each frame runs the app's clock [aheadMs] ahead of the wall clock (0: in step with it, as on a phone). */
    private fun hold(gravityY: Float, face: Face?, unreadable: Boolean = false, timeoutMs: Long = 20_000, aheadMs: Long = 80, done: () -> Boolean) =
        AppHarness.waitUntil(compose, timeoutMs) {
            // gravityY 9.7 puts nearly all of gravity along the long side, with the phone upright;
            // 5 is tilted.
            shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(floatArrayOf(0f, gravityY, 0.4f)).build()
            )
            FrontCamera.frame(face, unreadable)
            // aheadMs 0 keeps the app clock and the wall clock in step.
            compose.mainClock.advanceTimeBy(aheadMs)
            done()
        }

    @Test
    fun cameraWindowShowsTheNeckAngleOfTheFaceItSees() {
        tap(text(R.string.monitors))
        compose.onNodeWithContentDescription(text(R.string.camera_monitor_open)).performClick()
        tap(text(R.string.confirm))
        AppHarness.waitUntil(compose) { FrontCamera.streaming }
        // Waits until the face's reading reaches the view model; the label must then show the same
        // 20°.
        hold(9.7f, Face(-20f, 0f, 0f)) { mainViewModel.homeScreen.angleVC.value == 20 }
        assertTrue(mainViewModel.homeScreen.isCaptureFace.value)
        assertTrue(compose.onAllNodesWithText("${text(R.string.your_current_angle)}: 20°").fetchSemanticsNodes().isNotEmpty())
        // Once the face is lost, isCaptureFace goes back to false.
        hold(9.7f, null) { !mainViewModel.homeScreen.isCaptureFace.value }
    }

    /** What the questionnaire's third description page does: the guide opens over the home page. */
    private fun openGuide(): VCGuideViewModel {
        mainViewModel.homeScreen.isBootQuestionnaireVCGuideScreen.value = true
        mainViewModel.pageIndex = 1
        tap(text(R.string.i_know_and_go_next))
        // The guide's view model is scoped to the Main back-stack entry, so this is the instance
        // the screen uses.
        return ViewModelProvider(navController.getBackStackEntry(Screen.Main.route))[VCGuideViewModel::class.java]
    }

    private fun holdFor(ms: Long, gravityY: Float, face: Face?) {
        // The wall clock, not the app's clock.
        val end = System.currentTimeMillis() + ms
        hold(gravityY, face) { System.currentTimeMillis() > end }
    }

    @Test
    fun guideMeasuresTheNeckOnceTheFaceHoldsStillFiveSeconds() {
        val guide = openGuide()
        // 4.5 s tilted must not start detection.
        holdFor(4_500, 5f, Face(3f, 2f, 1f)) // the phone lies tilted: the guide waits for it upright
        assertEquals(VCGuideProcessState.PreviousDetectPage, guide.currentVCGuideProcessState.value)
        hold(9.7f, Face(3f, 2f, 1f)) { guide.currentVCGuideProcessState.value == VCGuideProcessState.DetectingPage }
        val steady = System.currentTimeMillis()
        // the 5 s of stillness are read off the wall clock, the guide's 15 s timeout off the app's clock: keep them in step
        hold(9.7f, Face(-12f, 2f, 1f), aheadMs = 0) { guide.detectedResult.value != DetectedResult.None }
        // At least 5_000 ms of wall time passed between DetectingPage and the result.
        assertTrue(System.currentTimeMillis() - steady >= 5_000)
        // The result carries the held face's -12, not the 3 shown before detection began.
        assertEquals(-12f, (guide.detectedResult.value as DetectedResult.DetectedSuccess).angle)
        AppHarness.waitUntil(compose) { shown(R.string.detect_guide_success_complete) }
    }

    @Test
    fun guideTimesOutWhenNoFaceIsFound() {
        val guide = openGuide()
        hold(9.7f, null) { guide.currentVCGuideProcessState.value == VCGuideProcessState.DetectingPage }
        // the detector fails on every frame: no face, so no result until the guide gives up
        hold(9.7f, Face(0f, 0f, 0f), unreadable = true) { guide.detectedResult.value != DetectedResult.None }
        assertEquals(DetectedResult.DetectedTimeout, guide.detectedResult.value)
        AppHarness.waitUntil(compose) { shown(R.string.detect_guide_time_out) }
    }
}

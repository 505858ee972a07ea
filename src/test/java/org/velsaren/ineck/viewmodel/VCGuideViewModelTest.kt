package org.velsaren.ineck.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.view.screen.questionnaire.QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x4x1
import org.velsaren.ineck.viewmodel.dao.AngleWithTimestamp
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState
import org.velsaren.ineck.viewmodel.dao.compareEnqueue
import org.velsaren.ineck.viewmodel.dao.verifyDiff

/**
 * The neck-detection guide's rules in VCGuideViewModel, made as HomeScreen makes it, fed by the
 * phone's own gravity and acceleration sensors; its coroutines run on the main looper.
 */
@RunWith(RobolectricTestRunner::class)
class VCGuideViewModelTest {
    private lateinit var model: VCGuideViewModel
    private lateinit var gravity: Sensor
    private lateinit var accelerometer: Sensor

    @Before
    fun setUp() {
        shadowOf(baseApplication.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true)
        val sensors = shadowOf(baseApplication.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY).also { sensors.addSensor(it) }
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        model = VCGuideViewModel(baseApplication)
    }

    private fun send(sensor: Sensor, vararg values: Float) {
        val manager = shadowOf(baseApplication.getSystemService(Context.SENSOR_SERVICE) as SensorManager)
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aStableAngleIsJudgedOverTheLastFiveSecondsOfFaceAngles() {
        // as the face analyzer feeds the detecting page: one head angle per frame, with its time
        val queue = model.angleWithTimestampQueueForDetecting.value
        val angles = listOf(20f, 31f, 30f, 29f, 31.5f, 30.5f, 30f)
        angles.forEachIndexed { i, a -> queue.compareEnqueue(AngleWithTimestamp(a, 1_000L * i)) }
        // at 6 s the frames of 0 s (20 degrees) are older than 5 s and gone; the rest spread 2.5 degrees
        assertEquals(angles.drop(1), queue.elements.map { it.angle })
        assertTrue(queue.verifyDiff(10f))
        // a head turn inside the window breaks the stability until it is 5 s old
        queue.compareEnqueue(AngleWithTimestamp(41f, 6_500L))
        assertFalse(queue.verifyDiff(10f))
        queue.compareEnqueue(AngleWithTimestamp(40f, 11_100L))
        assertEquals(listOf(41f, 40f), queue.elements.map { it.angle })
        assertTrue(queue.verifyDiff(10f))
        queue.compareEnqueue(AngleWithTimestamp(30f, 11_600L))
        assertFalse("a spread of exactly 10 degrees is not stable", queue.verifyDiff(10f))
    }

    @Test
    fun thePhoneMustBeHeldUprightThroughEveryCheckAndStill() {
        model.gravityStartListening()
        send(gravity, 0.3f, 9.6f, 1.2f)
        assertEquals(9.6f, model.verticalGravity.value)
        // the guide checks 4 times, 500 ms apart (VCBlock)
        model.viewModelScope.launch { model.verifyVerticalDetection(4, 500L) }
        run(1600)
        assertTrue(model.finishedVerticalDetectedState.value)

        model.resetCircularProgressBar()
        model.viewModelScope.launch { model.verifyVerticalDetection(4, 500L) }
        run(700)
        send(gravity, 0.3f, 6.4f, 7.5f) // tilted back before the third check
        run(1000)
        assertFalse(model.finishedVerticalDetectedState.value)
        model.gravityStopListening()
        assertEquals(0f, model.verticalGravity.value)

        model.accelerometerStartListener()
        repeat(30) { i -> send(accelerometer, 0.1f + (i % 3) * 0.1f, 9.7f, 0.4f) }
        assertTrue(model.isDeviceStatic.value)
        send(accelerometer, 2.5f, 8.1f, 0.4f) // shaken
        assertFalse(model.isDeviceStatic.value)
        // once 30 newer still samples have pushed the shake out, the phone is still again
        repeat(29) { send(accelerometer, 0.2f, 9.7f, 0.4f) }
        assertFalse(model.isDeviceStatic.value)
        send(accelerometer, 0.2f, 9.7f, 0.4f)
        assertTrue(model.isDeviceStatic.value)
    }

    @Test
    fun theCountdownsLeadToDetectingWhichTimesOutAfterFifteenSeconds() {
        model.viewModelScope.launch { model.startDetectingTimer() }
        run(3000)
        assertEquals(2, model.countTime.value)
        assertEquals(VCGuideProcessState.PreviousGuidePage, model.currentVCGuideProcessState.value)
        run(1000)
        assertEquals(VCGuideProcessState.DetectingPage, model.currentVCGuideProcessState.value)

        model.triggerDetectingCountDown()
        run(6000)
        assertEquals(0, model.countTime.value)
        assertEquals(0L, model.startTimestampForEffectDetecting.value)
        run(1000)
        assertEquals(-1, model.countTime.value)
        assertTrue(model.startTimestampForEffectDetecting.value > 0)

        // the guide's timeout on the detecting page (QuestionnaireVCGuideScreen)
        val timeout = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x4x1(
            mutableStateOf(model.currentVCGuideProcessState.value), {}, model
        )
        model.viewModelScope.launch { timeout(this) }
        run(14_900)
        assertEquals(DetectedResult.None, model.detectedResult.value)
        run(200)
        assertEquals(DetectedResult.DetectedTimeout, model.detectedResult.value)

        // "retry" on the result dialog starts the guide over
        model.clearAllState()
        assertEquals(DetectedResult.None, model.detectedResult.value)
        assertEquals(VCGuideProcessState.PreviousGuidePage, model.currentVCGuideProcessState.value)
        assertEquals(5, model.countTime.value)
    }
}

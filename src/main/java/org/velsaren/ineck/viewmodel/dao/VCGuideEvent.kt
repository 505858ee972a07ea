/*
 * Declares the state and operations of a ViewModel that walks the user through a guided detection.
 * Sensor listeners feed gravity and accelerometer readings, face and head-angle flows describe the
 * camera view, and a countdown and a start timestamp drive the detecting step. Progress moves
 * between the pages of VCGuideProcessState through currentVCGuideProcessState, and detectedResult
 * holds the outcome. Subclasses supply every operation, while this class fixes only the shared
 * state and its starting values.
 */
package org.velsaren.ineck.viewmodel.dao

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow

import org.velsaren.ineck.model.AccelerometerParam
import org.velsaren.ineck.model.Queue
import org.velsaren.ineck.sensor.AccelerometerSensor
import org.velsaren.ineck.sensor.GravitySensor
import org.velsaren.ineck.viewmodel.DetectedResult

abstract class VCGuideEvent : ViewModel() {
    abstract fun accelerometerStartListener()

    abstract fun accelerometerStopListener()

    abstract fun gravityStartListening()

    abstract fun gravityStopListening()

    abstract fun writeDetectedResult(result: DetectedResult)

    abstract fun clearAllState()

    /**
     * Both sensors must be assigned before first use, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var accelerometerSensor: AccelerometerSensor
    lateinit var gravitySensor: GravitySensor

    // Acceleration due to gravity
    var verticalGravity: MutableStateFlow<Float> = MutableStateFlow(0.0f)

    // Collect with a length of 30
    var accelerometerQueue: MutableState<Queue<AccelerometerParam>> = mutableStateOf(Queue(30))

    /**
     * Starts on PreviousGuidePage, the same page that toStateType falls back to for unknown
     * numbers.
     */
    val currentVCGuideProcessState: MutableStateFlow<VCGuideProcessState> =
        MutableStateFlow(VCGuideProcessState.PreviousGuidePage)

    val countTime: MutableStateFlow<Int> = MutableStateFlow(5)
    var startTimestampForEffectDetecting = MutableStateFlow(0L)

    /**
     * Neck verification monitors dynamic Euler angles
     */
    var angleWithTimestampQueueForDetecting = mutableStateOf(Queue<AngleWithTimestamp>())
    /**
     * Being suspend, it must be called from a coroutine. The same-package extensions
     * compareEnqueue and verifyDiff provide a time window and a spread check for queues of
     * AngleWithTimestamp.
     */
    abstract suspend fun verifyVerticalDetection(calibrationTime: Int, duration: Long)

    abstract suspend fun startDetectingTimer()

    // Is it a static environment
    val isDeviceStatic: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Is the face captured */
    val isCapturedFace: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Horizontal line of sight */
    val isSightLineHorizontal: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Static + line of sight + captured face */
    val totalState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isMuteState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    abstract fun changeCurrentMuteState(newState: Boolean)

    val headEulerAngleX = MutableStateFlow<Float>(0f)
    val headEulerAngleY = MutableStateFlow<Float>(0f)
    val headEulerAngleZ = MutableStateFlow<Float>(0f)

    /**
     * As StateFlows, these flags do not re-emit when set to the value they already hold, so
     * collectors see only changes.
     */
    val finishedVerticalDetectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Steps of the guide the screen marks done or resets
    val finishedGravityDetectedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val finishedParseDataAfterFaceInImage: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val finishedGuideToDetectErrorState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val finishedVideoPlayState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Resets the progress of the vertical detection when the detecting page is left */
    abstract fun resetCircularProgressBar()

    val detectedResult: MutableStateFlow<DetectedResult> =
        MutableStateFlow(DetectedResult.None)

    abstract fun triggerDetectingCountDown()

    abstract fun changeGuideDetectProcessState(newState: VCGuideProcessState)
}

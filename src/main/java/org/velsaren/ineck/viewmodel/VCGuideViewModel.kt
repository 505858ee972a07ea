/*
 * Runs a guided posture check that feeds sensor readings into shared state held by the
 * VCGuideEvent base class. Gravity readings go into verticalGravity, which verifyVerticalDetection
 * polls, and accelerometer readings go into accelerometerQueue. Timers count countTime down and
 * move currentVCGuideProcessState between pages. The listeners must be started before verification
 * sees live values, and stopping them resets their values.
 */
package org.velsaren.ineck.viewmodel

import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.velsaren.ineck.model.AccelerometerParam
import org.velsaren.ineck.model.Queue
import org.velsaren.ineck.sensor.AccelerometerSensor
import org.velsaren.ineck.sensor.GravitySensor
import org.velsaren.ineck.viewmodel.dao.VCGuideEvent
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState
import org.velsaren.ineck.viewmodel.dao.getTimestampNow

class VCGuideViewModel(context: Context) : VCGuideEvent() {

    init {
        gravitySensor = GravitySensor(context)
        accelerometerSensor = AccelerometerSensor(context)
    }

    override fun changeGuideDetectProcessState(newState: VCGuideProcessState) {
        currentVCGuideProcessState.value = newState
    }

    /**
     * Although marked suspend, it only launches a coroutine in viewModelScope and returns at once.
     * Three one-second ticks lower countTime by 3 (5 becomes 2), and one more second later the
     * state becomes DetectingPage.
     */
    override suspend fun startDetectingTimer() {
        viewModelScope.launch {
            repeat(3){
                delay(1000)
                countTime.update { it - 1 }
            }
            delay(1000)
            changeGuideDetectProcessState(VCGuideProcessState.DetectingPage)
        }
    }

    override fun gravityStartListening() {
        gravitySensor.startListening()
        // Only values[1], the device y-axis component, is kept.
        gravitySensor.setOnSensorValuesChangedListener { values ->
            verticalGravity.value = values[1]
        }
    }

    override fun gravityStopListening() {
        gravitySensor.stopListening()
        // Zeroing means a later verifyVerticalDetection fails at its first sample until new
        // readings arrive.
        verticalGravity.value = 0f
    }

    override fun accelerometerStartListener() {
        accelerometerSensor.startListening()
        accelerometerSensor.setOnSensorValuesChangedListener { values ->
            viewModelScope.launch {
                // Every sensor event launches two separate coroutines, so the enqueue and the
                // second block are not ordered relative to each other.
                accelerometerQueue.value.enqueue(AccelerometerParam(values[0],values[1],values[2]))
            }
            viewModelScope.launch(block = VCGuideViewModelAccelerometerStartListenerClosure1x2(this@VCGuideViewModel))
        }
    }

    override fun accelerometerStopListener() {
        accelerometerSensor.stopListening()
        // Stopping the accelerometer forces isDeviceStatic to true.
        isDeviceStatic.value = true
    }

    /**
     * With calibrationTime 3, samples are read at 0, duration and 2×duration ms, and only the
     * third success sets true. If calibrationTime is 0 or less, the loop never runs and the state
     * is left unchanged.
     */
    override suspend fun verifyVerticalDetection(calibrationTime: Int, duration: Long) {
        // every check must see the vertical gravity component above the threshold
        for(i in 1 .. calibrationTime) {
            Log.i("VCGuideViewModel", "verticalGravity.value: ${verticalGravity.value}")
            if ((verticalGravity.value > 6.4484f)) {
                if (i < calibrationTime) {
                    finishedVerticalDetectedState.value = false
                    delay(duration)
                } else {
                    finishedVerticalDetectedState.value = true
                    break
                }
            } else {
                finishedVerticalDetectedState.value = false
                break
            }
        }
    }

    override fun triggerDetectingCountDown() {
        viewModelScope.launch {
            // Seven ticks show 5 down to 0 and then -1. The timestamp is stored just before
            // countTime becomes -1.
            for (i in 5 downTo -1){
                delay(1000)
                if(i == -1){
                    startTimestampForEffectDetecting.value = getTimestampNow()
                }
                countTime.value = i
            }
        }
    }

    override fun writeDetectedResult(result: DetectedResult) {
        detectedResult.value = result
    }

    override fun resetCircularProgressBar() {
        finishedVerticalDetectedState.value = false
    }

    override fun changeCurrentMuteState(newState: Boolean) {
        isMuteState.value = newState
    }


    /**
     * Returns to PreviousGuidePage with countTime 5. The sensor and angle holders get new
     * instances instead of being reset in place.
     */
    override fun clearAllState() {
        verticalGravity = MutableStateFlow(0f)
        accelerometerQueue = mutableStateOf(Queue(30))
        currentVCGuideProcessState.value = VCGuideProcessState.PreviousGuidePage
        countTime.value = 5
        startTimestampForEffectDetecting.value = 0L
        angleWithTimestampQueueForDetecting = mutableStateOf(Queue())
        finishedVerticalDetectedState.value = false
        isDeviceStatic.value = false
        isCapturedFace.value = false
        isSightLineHorizontal.value = false
        totalState.value = false
        headEulerAngleX.value = 0f
        headEulerAngleY.value = 0f
        headEulerAngleZ.value = 0f
        detectedResult.value = DetectedResult.None
    }


}

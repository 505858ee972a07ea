/*
 * Runs the two calibration stages in order and writes their results into Compose state that other
 * closures read. The head-up call is awaited in the caller's coroutine. The bend-neck call is
 * launched as a separate coroutine.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.MainViewModel

/** Runs the calibration step that matches the current calibration type once calibration has started. */
internal class CalibrationDeviceScreenCalibrationDeviceScreenClosure1x1(
    private val viewModel: MainViewModel,
    private val isStart: MutableState<Boolean>,
    private val calibrationType: MutableState<CalibrationType>,
    private val tipIndex: MutableIntState,
    private val isCalibrationSuccess: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isStart.value) return
        when (calibrationType.value) {
            CalibrationType.HeadUp -> {
                // On success, tipIndex is reset so the bend-neck tips start from their first
                // entry. On failure, HeadUpFailed waits for the button action to set the type back
                // to HeadUp.
                if (viewModel.deviceScreen.onHeadUpCalibrating()) {
                    tipIndex.intValue = 0
                    calibrationType.value = CalibrationType.BendNeck
                } else {
                    calibrationType.value = CalibrationType.HeadUpFailed
                }
            }

            CalibrationType.BendNeck -> {
                // This runs on Dispatchers.Default as a child of scope, so invoke returns before
                // the result arrives. On success only isCalibrationSuccess is set, and
                // calibrationType stays BendNeck.
                scope.launch(Dispatchers.Default) {
                    if (viewModel.deviceScreen.onBendNeckCalibrating()) {
                        isCalibrationSuccess.value = true
                    } else {
                        calibrationType.value = CalibrationType.BendNeckFailed
                    }
                }
            }

            else -> Unit
        }
    }
}

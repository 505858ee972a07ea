/*
 * Serves as the start and retry button action. The first press sets isStart, and later presses
 * turn a failed stage back into its running stage so the step closure runs it again.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState

internal class CalibrationDeviceScreenCalibrationDeviceScreenClosure1x2x2x1(
    private val isStart: MutableState<Boolean>,
    private val calibrationType: MutableState<CalibrationType>,
) : () -> Unit {
    override fun invoke() {
        // While HeadUp or BendNeck is active, including after bend-neck success, a press matches
        // no branch and does nothing.
        when {
            !isStart.value -> isStart.value = true
            calibrationType.value == CalibrationType.HeadUpFailed -> {
                calibrationType.value = CalibrationType.HeadUp
            }

            calibrationType.value == CalibrationType.BendNeckFailed -> {
                calibrationType.value = CalibrationType.BendNeck
            }
        }
    }
}

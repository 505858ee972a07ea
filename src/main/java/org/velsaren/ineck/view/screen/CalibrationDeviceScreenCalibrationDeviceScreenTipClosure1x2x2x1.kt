/*
 * Returns the tip text for the current stage. HeadUp cycles the first list and BendNeck cycles the
 * second list, both by tipIndex. The failure states give an empty string.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import org.velsaren.ineck.viewmodel.MainViewModel

internal class CalibrationDeviceScreenCalibrationDeviceScreenTipClosure1x2x2x1(
    private val firstTipList: Array<String>,
    private val viewModel: MainViewModel,
    private val secondTipList: Array<String>,
    private val calibrationType: MutableState<CalibrationType>,
    private val tipIndex: MutableIntState,
) : () -> String {
    override fun invoke(): String = when (calibrationType.value) {
        // Indexing wraps at 3, so each list needs at least three entries. For example, tipIndex 7
        // gives 7 % 3 = 1, the second entry.
        CalibrationType.HeadUp -> firstTipList[tipIndex.intValue % 3]
        CalibrationType.BendNeck -> {
            if (!viewModel.deviceScreen.isSecondCalibratedSuccess) {
                secondTipList[tipIndex.intValue % 3]
            } else {
                // Once the second calibration succeeds, every read writes 0 back to tipIndex,
                // which pins the first second-list entry even while the ticker keeps incrementing.
                tipIndex.intValue = 0
                secondTipList[tipIndex.intValue]
            }
        }

        else -> ""
    }
}

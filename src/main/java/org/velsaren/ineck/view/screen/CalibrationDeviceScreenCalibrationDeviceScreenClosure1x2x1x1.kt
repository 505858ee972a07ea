/*
 * The loop has no exit of its own and ends only when the calling coroutine is cancelled. The tip
 * index grows without bound, and readers take it modulo the tip count.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Advances the calibration tip index every 500 ms. */
internal class CalibrationDeviceScreenCalibrationDeviceScreenClosure1x2x1x1(
    private val tipIndex: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first wait keeps the starting tip on screen for a full interval before the first
        // step.
        delay(500L)
        while (true) {
            tipIndex.intValue += 1
            delay(500L)
        }
    }
}

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sets the countdown to [time] seconds and ticks it down once per second on the main thread.
 */
internal class PhotoTrainingScreenPhotoTrainingScreenClosure1x2x3x1(
    private val time: Int,
    private val timeLeft: MutableIntState
) : suspend (CoroutineScope) -> Unit {
    /**
     * The loop runs in its own Main scope, not in [scope], so invoke returns at once. For example,
     * time = 5 reaches 0 after about five seconds.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        timeLeft.intValue = time
        CoroutineScope(Dispatchers.Main).launch {
            while (timeLeft.intValue > 0) {
                delay(1000L)
                timeLeft.intValue = timeLeft.intValue - 1
            }
        }
    }
}

/*
 * Disposal step of a composable effect: it stops the shared player and detaches the given
 * listener.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.DisposableEffectResult
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.util.LogUtil

class TrainingScreenVideoPlayerInvokeInlinedOnDisposeClosure2x1(
    private val listener: TrainingScreenVideoPlayerListenerClosure2x1
) : DisposableEffectResult {
    override fun dispose() {
        LogUtil.i("onDispose")
        exoPlayer.stop()
        // removeListener matches by instance, so this must be the listener that was registered.
        exoPlayer.removeListener(listener)
    }
}

/*
 * Seeks the shared player to a Float position in whole milliseconds, so 1500.7 becomes 1500.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.exoPlayer

internal object TrainingScreenVideoPlayerClosure4x2x12 : (Float) -> Unit {
    override fun invoke(position: Float) {
        exoPlayer.seekTo(position.toLong())
    }
}

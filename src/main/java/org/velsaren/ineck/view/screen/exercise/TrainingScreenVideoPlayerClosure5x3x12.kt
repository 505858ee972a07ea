/*
 * Seeks the shared player to a Float position, truncated toward zero, so 2999.9 seeks to 2999 ms.
 */
package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.exoPlayer

internal object TrainingScreenVideoPlayerClosure5x3x12 : (Float) -> Unit {
    override fun invoke(position: Float) {
        exoPlayer.seekTo(position.toLong())
    }
}

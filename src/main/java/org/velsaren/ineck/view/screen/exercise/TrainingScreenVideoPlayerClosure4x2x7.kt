/*
 * Play/pause toggle for the shared player: it pauses while playing, restarts from zero once
 * playback has ended, and otherwise resumes.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.media3.common.Player
import org.velsaren.ineck.exoPlayer

internal object TrainingScreenVideoPlayerClosure4x2x7 : () -> Unit {
    override fun invoke() {
        if (exoPlayer.isPlaying) {
            exoPlayer.pause()
        } else if (exoPlayer.playbackState == Player.STATE_ENDED) {
            // An ended player stays at its end on play alone, so it rewinds first.
            exoPlayer.seekTo(0L)
            exoPlayer.playWhenReady = true
            exoPlayer.play()
        } else {
            exoPlayer.playWhenReady = true
            exoPlayer.play()
        }
    }
}

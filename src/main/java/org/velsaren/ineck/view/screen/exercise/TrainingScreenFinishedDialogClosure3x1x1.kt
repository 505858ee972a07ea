package org.velsaren.ineck.view.screen.exercise

import org.velsaren.ineck.exoPlayer

/**
 * Training again: plays the lessons from the start (the finished dialog closes once the player leaves the ended state)
 */
internal object TrainingScreenFinishedDialogClosure3x1x1 : () -> Unit {
    override fun invoke() {
        exoPlayer.seekTo(0, 0L)
        exoPlayer.playWhenReady = true
        exoPlayer.play()
    }
}

/*
 * Plays the playlist entry at index from its beginning, then mirrors that index into the view
 * model and closes the play list.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

internal class TrainingScreenVideoListClosure3x2x3x2x1(
    private val exoPlayer: ExoPlayer,
    private val index: Int,
    private val viewModel: ImproveDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // This overload picks media item index at position 0, so it needs one media item per
        // entry.
        exoPlayer.seekTo(
            index,
            0L
        )
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        viewModel.id.update {
            index
        }
        viewModel.isVisiblePlayList.update { false }
    }
}

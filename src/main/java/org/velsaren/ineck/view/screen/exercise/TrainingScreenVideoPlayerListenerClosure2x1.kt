/*
 * Mirrors player state into the screen's view model. Each event batch copies the playback state
 * and buffer level, and once the player is ready it also copies duration and position. Playing
 * changes set a flag, and item transitions not caused by a playlist change sync the selected index
 * and reset timing. Reaching the end shows the finished dialog, and any other state hides it.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

class TrainingScreenVideoPlayerListenerClosure2x1 internal constructor(
    private val viewModel: ImproveDetailViewModel,
    private val playbackState: MutableIntState
) : Player.Listener {

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)

        playbackState.intValue = player.playbackState
        viewModel.bufferedPercentage = player.bufferedPercentage

        if (player.playbackState == Player.STATE_READY) {
            // The duration is a negative unset constant while unknown, so clamping keeps it at
            // least 1 ms and keeps the position non-negative.
            viewModel.totalDuration = player.duration.coerceAtLeast(1L)
            viewModel.currentTime = player.currentPosition.coerceAtLeast(0L)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        viewModel.isPlaying = isPlaying
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)

        LogUtil.i("onMediaItemTransition: ${exoPlayer.currentMediaItemIndex},reason:$reason")

        // Playlist replacements are skipped. The id check also skips the update when a list tap
        // already set the same index.
        if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED && viewModel.id.value != exoPlayer.currentMediaItemIndex) {
            LogUtil.i("the id is ${viewModel.id.value},update id to ${exoPlayer.currentMediaItemIndex}")
            viewModel.id.update {
                exoPlayer.currentMediaItemIndex
            }

            // reset the time
            viewModel.totalDuration = 1L
            viewModel.currentTime = 0L
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_ENDED) {
            viewModel.finishedDialogVisible = true
        } else {
            viewModel.finishedDialogVisible = false
        }
        super.onPlaybackStateChanged(state)
    }
}

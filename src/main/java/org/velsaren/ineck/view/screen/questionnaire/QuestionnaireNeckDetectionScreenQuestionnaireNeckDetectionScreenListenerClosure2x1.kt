/*
 * Mirrors Media3 player callbacks into ImproveDetailViewModel and a Compose MutableIntState, so
 * the UI can show playback state, buffering, progress and an end-of-playback dialog. onEvents
 * copies state on each event batch, and onMediaItemTransition moves the view model's id to the
 * shared exoPlayer's current index and resets progress. Media3 calls onEvents after the single
 * callbacks for the same events, so a reset made on transition is refilled there once the player
 * is ready.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableIntState
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import kotlinx.coroutines.flow.update

import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

class QuestionnaireNeckDetectionScreenQuestionnaireNeckDetectionScreenListenerClosure2x1 internal constructor(
    private val viewModel: ImproveDetailViewModel,
    private val playbackState: MutableIntState
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
        playbackState.intValue = player.playbackState
        viewModel.bufferedPercentage = player.bufferedPercentage
        if (player.playbackState == Player.STATE_READY) {
            // Duration is C.TIME_UNSET, a negative value, until the player knows it; coercing
            // keeps duration at least 1 and position at least 0.
            viewModel.totalDuration =
                player.duration.coerceAtLeast(1L)
            viewModel.currentTime =
                player.currentPosition.coerceAtLeast(0L)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        viewModel.isPlaying = isPlaying
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        LogUtil.i("onMediaItemTransition: ${exoPlayer.currentMediaItemIndex},reason:$reason")
        // Follow the player to its new item unless the playlist itself was replaced
        if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED &&
            viewModel.id.value != exoPlayer.currentMediaItemIndex
        ) {
            LogUtil.i("the id is ${viewModel.id.value},update id to ${exoPlayer.currentMediaItemIndex}")
            viewModel.id.update { exoPlayer.currentMediaItemIndex }
            // Setting 1 and 0 drops the old item's progress until the next READY batch in onEvents
            // writes the new item's values.
            viewModel.totalDuration = 1L
            viewModel.currentTime = 0L
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if(playbackState == Player.STATE_ENDED){
            viewModel.finishedDialogVisible = true
            LogUtil.i("finishedDialogVisible: ${viewModel.finishedDialogVisible}")
        }
        super.onPlaybackStateChanged(playbackState)
    }
}

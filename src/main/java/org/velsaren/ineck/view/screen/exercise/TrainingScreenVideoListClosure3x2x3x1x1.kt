/*
 * Jumps the player to one section's start time within a single video, starts playback, then
 * records the section index in the view model and hides the play list. For example, index 2 with a
 * start of 45 seconds seeks to 45000 ms.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.model.improvement.ProgramModel
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

internal class TrainingScreenVideoListClosure3x2x3x1x1(
    private val model: ProgramModel,
    private val index: Int,
    private val exoPlayer: ExoPlayer,
    private val videoStartList: List<Long>,
    private val viewModel: ImproveDetailViewModel
) : () -> Unit {
    override fun invoke() {
        // An index outside model.sections or videoStartList throws here, before any seek or state
        // change happens.
        LogUtil.e("play the time:" + model.sections[index])
        // start times are in seconds, the player expects milliseconds
        exoPlayer.seekTo(
            videoStartList[index] * 1000L
        )
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true

        viewModel.id.update {
            index
        }
        viewModel.isVisiblePlayList.update { false }
    }
}

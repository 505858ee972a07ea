/*
 * Lays out the training page: the padding passed in shrinks a full-size Box that holds the video
 * player and the lesson list. The list's visibility comes from the isVisiblePlayList State given
 * to the constructor, while tapping the list sets the view model's isVisiblePlayList flow to
 * false. The list also receives the shared exoPlayer.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

/**
 * Page content: the video player with the list of lessons over it
 */
internal class TrainingScreenTrainingScreenClosure3x2(
    private val viewModel: ImproveDetailViewModel,
    private val isVisiblePlayList: State<Boolean>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            VideoPlayer(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel
            )
            // Placed after VideoPlayer, so the Box draws it on top of the video rather than beside
            // it.
            VideoList(
                isVisible = isVisiblePlayList.value,
                onclick = {
                    viewModel.isVisiblePlayList.update { false }
                },
                viewModel = viewModel,
                exoPlayer = exoPlayer
            )
        }
    }
}

/*
 * Resets the detail view model's playback state by clearing player history and setting id to 0 and
 * mediaListType to -1; only after that does it call playVideo(0).
 */
package org.velsaren.ineck.view.screen.exercise

import kotlinx.coroutines.flow.update
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

internal class ImproveDetailScreenImproveDetailScreenClosure1x1x4x1(
    private val viewModel: ImproveDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearPlayerHistory()
        viewModel.id.value = 0
        viewModel.mediaListType.update { -1 }
        viewModel.playVideo(0)
    }
}

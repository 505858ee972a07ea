/*
 * Mute toggle: flips isMuteOpen, derives the view model's volume from the new flag (0f when muted,
 * 1f otherwise) and copies that volume to the shared exoPlayer.
 */
package org.velsaren.ineck.view.screen.exercise

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.exoPlayer
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

/**
 * Mute button: toggles the sound of the training video
 */
internal class TrainingScreenTrainingScreenClosure2x1(
    private val isMuteOpen: MutableStateFlow<Boolean>,
    private val viewModel: ImproveDetailViewModel
) : () -> Unit {
    override fun invoke() {
        isMuteOpen.update { !it }
        // Reads the flag after the flip above, so swapping these two lines would set the volume
        // for the old state.
        viewModel.volume.update { if (isMuteOpen.value) 0f else 1f }
        exoPlayer.volume = viewModel.volume.value
    }
}

/*
 * Draws a translucent floating button whose click flips the view model's isVisiblePlayList flow;
 * its icon content is ComposableSingletonsTrainingScreenKt.lambda_1.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.flow.update
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

/**
 * Button that shows or hides the list of lessons
 */
internal class TrainingScreenTrainingScreenClosure3x1(
    private val viewModel: ImproveDetailViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Color(0x50000000) is ARGB black at alpha 0x50, about 31% opaque, so the video stays
        // visible behind the button.
        FloatingActionButton(
            onClick = {
                viewModel.isVisiblePlayList.update { !it }
            },
            containerColor = Color(0x50000000),
            content = ComposableSingletonsTrainingScreenKt.lambda_1
        )
    }
}

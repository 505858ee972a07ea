/*
 * Draws a cover image for one exercise card. The view model supplies both the image source and the
 * title, each looked up by the exercise's materialId, and Coil's AsyncImage loads the image
 * cropped to fill the whole box.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x2(
    private val improveViewModel: ImprovementEvent,
    private val exercise: ImproveProgramUserExercise
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AsyncImage(
            model = improveViewModel.getUserExerciseCardImg(exercise.materialId),
            contentDescription = improveViewModel.getUserExerciseCardTitle(exercise.materialId).toString(),
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxSize(),
            placeholder = painterResource(id = R.drawable.img_cover_placeholder),
        )
    }
}

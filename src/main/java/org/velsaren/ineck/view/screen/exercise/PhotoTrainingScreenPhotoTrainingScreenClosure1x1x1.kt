/*
 * A reusable composable lambda draws the program cover, reading the view model's program detail
 * again each time it runs.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.viewmodel.ImproveDetailViewModel

/**
 * Cover image of the program, clipped to rounded corners
 */
internal class PhotoTrainingScreenPhotoTrainingScreenClosure1x1x1(val viewModel: ImproveDetailViewModel) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Coil loads the cover value and shows the placeholder drawable until the image arrives.
        // The title is used as the content description. Fit scales the whole image inside its
        // bounds, centered, and the 17 dp rounded clip then trims its corners.
        AsyncImage(
            modifier = Modifier
                .clip(
                    RoundedCornerShape(17.dp)
                ),
            model = viewModel.improveProgramDetail.cover,
            contentDescription = viewModel.improveProgramDetail.title,
            placeholder = painterResource(id = R.drawable.img_cover_placeholder),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
        )
    }
}

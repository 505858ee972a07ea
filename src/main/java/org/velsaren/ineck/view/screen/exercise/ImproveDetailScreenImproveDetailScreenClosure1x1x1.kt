/*
 * Draws a program's cover image as composable content: the captured ImproveProgram supplies both
 * the image source and the accessibility text, and Coil loads the image asynchronously.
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
import org.velsaren.ineck.model.improvement.ImproveProgram

internal class ImproveDetailScreenImproveDetailScreenClosure1x1x1(
    private val improveProgramDetail: ImproveProgram,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The placeholder drawable shows until the cover loads. The corners are clipped at 17 dp.
        // Fit scales the whole image into its bounds, centred, without cropping.
        AsyncImage(
            model = improveProgramDetail.cover,
            contentDescription = improveProgramDetail.title,
            modifier = Modifier.clip(RoundedCornerShape(17.dp)),
            placeholder = painterResource(id = R.drawable.img_cover_placeholder),
            contentScale = ContentScale.Fit,
            alignment = Alignment.Center
        )
    }
}

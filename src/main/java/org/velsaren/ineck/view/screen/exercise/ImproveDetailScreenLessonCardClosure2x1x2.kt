/*
 * Fills its whole slot with a section's cover image, loaded asynchronously by Coil. The
 * placeholder drawable shows until the load finishes, and the section title serves as the content
 * description.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.Section

internal class ImproveDetailScreenLessonCardClosure2x1x2(
    private val model: Section,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AsyncImage(
            model = model.cover,
            contentDescription = model.title,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(id = R.drawable.img_cover_placeholder)
        )
    }
}

/*
 * Draws the program's cover image, loaded by Coil's AsyncImage from program.cover, filling all the
 * space its layout slot gives it.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram

internal class EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x2(private val program: ImproveProgram) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The placeholder drawable shows while the cover loads, and program.title serves as the
        // accessibility description.
        AsyncImage(
            model = program.cover,
            contentDescription = program.title,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(id = R.drawable.img_cover_placeholder)
        )
    }
}

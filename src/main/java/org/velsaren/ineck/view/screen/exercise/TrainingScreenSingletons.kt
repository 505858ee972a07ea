/*
 * Keeps three prebuilt composables for the training screen: a white list icon labeled "More", and
 * previous and next skip images.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import org.velsaren.ineck.R

object ComposableSingletonsTrainingScreenKt {
    /**
     * The white tint overrides the icon's default content color, so the icon stays white whatever
     * surface it sits on.
     */
    internal val lambda_1: @Composable () -> Unit = {
        val icon = Icons.Default.List
        val color = Color.White
        Icon(
            imageVector = icon,
            contentDescription = "More",
            tint = color
        )
    }

    /**
     * It fills whatever size its parent gives. ContentScale.Crop scales the image to cover those
     * bounds while keeping its aspect ratio.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_skip_previous
            ),
            contentDescription = "skip previous",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }

    /**
     * It matches the previous-skip image but uses the next drawable, so both images size and crop
     * the same way.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.ic_skip_next
            ),
            contentDescription = "skip next",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

/*
 * Draws a circular progress indicator in a fixed colour, centred in a wrapping Box; the modifier
 * passed in applies to the indicator itself, not to the Box.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The app's loading indicator, centred in the space it is given.
 */
@Composable
fun AIHProgressBar(modifier: Modifier = Modifier) {
    Box(contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = modifier,
            color = Color(0xFF1E4BDF)
        )
    }
}

/*
 * Composable content for an animated-visibility block that shows the current angle state as white
 * text, such as "35°", in the top-start corner of the enclosing box.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HomeScreenHomeScreenClosure18x5x1x3(private val angleCVState: State<Int>, private val boxScope: BoxScope) :
    @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
    ) {
        // Reading angleCVState.value here makes this text recompose whenever that state changes.
        Text(
            text = "${angleCVState.value}°",
            modifier = with(boxScope) {
                Modifier
                    .align(Alignment.TopStart)
                    .padding(10.dp)
            },
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

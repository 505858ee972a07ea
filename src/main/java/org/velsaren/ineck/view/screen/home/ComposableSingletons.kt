/*
 * Provides one shared composable lambda, run inside a ColumnScope, that draws a loading
 * placeholder card: a padded column on a fixed light background holding two full-width rounded
 * shimmering bars separated by a gap. Keeping the lambda in an object lets every caller reuse the
 * same instance.
 */
package org.velsaren.ineck.view.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.view.custom.vieweffect.shimmerEffect

/**
 * Extracted, out-lined Composable Lambdas to improve recomposition performance
 * */
object ComposableSingletons {
    // Shimmering placeholder card content
    internal val lambda_1: @Composable() (ColumnScope.() -> Unit) = {
        Column(
            modifier = Modifier
                .background(Color(0xFFF7F8FC))
                .padding(horizontal = 10.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Clip precedes shimmerEffect so anything the shimmer draws stays inside the rounded
            // shape.
            Box(
                modifier = Modifier
                    .height(14.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .shimmerEffect()
            )
            // The column's height totals 14 + 28 + 14 = 56dp of content plus 8dp padding top and
            // bottom, 72dp in all.
            Spacer(modifier = Modifier.height(28.dp))
            // The second bar matches the first in height, width and shape.
            Box(
                modifier = Modifier
                    .height(14.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .shimmerEffect()
                    .align(Alignment.CenterHorizontally)
            )
        }
    }
}

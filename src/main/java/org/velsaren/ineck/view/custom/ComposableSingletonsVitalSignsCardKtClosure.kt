/*
 * Draws a loading placeholder: three shimmering rounded bars stacked in a padded, light-tinted
 * column inside the caller's ColumnScope. Vertically this adds up to 8 + 14 + 28 + 12 + 28 + 14 +
 * 8 = 112 dp.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.view.custom.vieweffect.shimmerEffect

/**
 * Shimmer placeholder content of a vital signs card.
 */
internal val ComposableSingletonsVitalSignsCardKtClosure: @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.background(color = Color(0xFFF7F8FC)).padding(horizontal = 10.dp, vertical = 8.dp)) {
        // There is no align call, so this bar sits at the column's start edge. Clip comes before
        // shimmerEffect so the shimmer is limited to the rounded shape.
        Box(
            modifier = Modifier.height(14.dp).width(46.dp).clip(RoundedCornerShape(18.dp)).shimmerEffect()
        )
        // The 28 dp gaps set the placeholder's height.
        Spacer(modifier = Modifier.height(28.dp))
        // Here align is the inner Column's scope modifier, which centres this bar horizontally.
        Box(
            modifier = Modifier.height(12.dp).width(68.dp).clip(RoundedCornerShape(16.dp)).shimmerEffect()
                .align(Alignment.CenterHorizontally)
        )
        // This second gap matches the first one, which keeps the bars evenly spaced.
        Spacer(modifier = Modifier.height(28.dp))
        // Centred like the middle bar.
        Box(
            modifier = Modifier.height(14.dp).width(50.dp).clip(RoundedCornerShape(18.dp)).shimmerEffect()
                .align(Alignment.CenterHorizontally)
        )
    }
}

/*
 * Modifier.shimmerEffect paints a three-colour gradient that slides across the element without
 * end, one pass every 1000 ms. ShimmerEffect and AIHShimmeringEffectLoading only apply it to a Box
 * that fills the parent. The measured width and height come from onGloballyPositioned and set both
 * the animation range and the gradient's end point.
 */
package org.velsaren.ineck.view.custom.vieweffect

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

/**
 * Loading placeholder: a light gradient that sweeps across the element from left to right.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // Zero until the first layout reports, so the first frame has no sweep; the reported size then
    // recomposes this with the real bounds.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Example: a width of 300 sweeps the start x from -600 to 600. The band is one width wide,
    // from x to x + 300, so it lies off the left edge when a pass begins and off the right edge
    // when it ends.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000)),
        label = "shimmerOffset"
    )
    background(
        brush = Brush.linearGradient(
            colors = listOf(Color(0xFFE8E9EE), Color(0xFFF7F8FC), Color(0xFFE8E9EE)),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat())
        )
    ).onGloballyPositioned { size = it.size }
}

/**
 * A loading placeholder filling its parent with the shimmer effect.
 */
@Composable
fun ShimmerEffect() {
    Box(modifier = Modifier.fillMaxSize().shimmerEffect())
}

/**
 * Loading state of a card: the shimmer placeholder.
 */
@Composable
fun AIHShimmeringEffectLoading() {
    ShimmerEffect()
}

/*
 * Shows a Lottie animation loaded from a raw resource and loops it without end.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Plays the Lottie animation [resId] (a raw resource) in a loop.
 */
@Composable
fun AnimContent(@RawRes resId: Int, modifier: Modifier) {
    // The composition is remembered for this resource and loads asynchronously; until it is ready,
    // composition.value is null and LottieAnimation draws nothing.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = LottieConstants.IterateForever
    )
}

/*
 * A suspend closure that advances the shared progress Animatable in successive linear tweens; each
 * animateTo suspends until it finishes, so the steps run strictly one after another.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class QuestionnaireVCGuideScreenVCBlockClosure1x2x2(
    private val circleProgress: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Fill the progress circle in four quarter steps
        for (i in 1..4) {
            // Targets run 0.25, 0.5, 0.75 and then 1.0, and each tween lasts 500 ms, so the full
            // fill takes about 2000 ms.
            circleProgress.animateTo(
                targetValue = i * 0.25f,
                animationSpec = tween(durationMillis = 500, easing = LinearEasing),
            )
        }
    }
}

/*
 * A suspend closure that animates the shared progress value back to zero.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

internal class QuestionnaireVCGuideScreenVCBlockClosure1x2x3(
    private val circleProgress: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // No spec is passed, so the Animatable's default animation is used; a later animateTo on
        // the same Animatable interrupts this one.
        circleProgress.animateTo(0f)
    }
}

/*
 * Returns whether the gravity state's current value is strictly above 9.2; exactly 9.2 gives
 * false.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.State

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenGravityMeasureProcessClosure1x2x1x1(
    private val gravityState: State<Float>
) : () -> Boolean {
    override operator fun invoke(): Boolean {
        return gravityState.value > 9.2F
    }
}

/*
 * Reads finishVerticalDetectedState once and, only if true, launches the follow-up closure with
 * the view model.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.VCGuideViewModel

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x3(
    private val finishVerticalDetectedState: State<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: VCGuideViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        if (finishVerticalDetectedState.value) {
            // Uses the captured coroutineScope rather than the receiver, so the new job is a child
            // of that scope instead.
            coroutineScope.launch(
                block = QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x3x1(viewModel)
            )
        }
    }
}

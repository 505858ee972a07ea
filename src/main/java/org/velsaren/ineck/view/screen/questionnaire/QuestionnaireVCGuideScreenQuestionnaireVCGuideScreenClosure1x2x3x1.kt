/*
 * Suspend effect body that waits 1.5 seconds and then moves the guide view model into the
 * DetectingPage stage.
 */
package org.velsaren.ineck.view.screen.questionnaire

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

/**
 * Detect after delay
 *
 * @param viewModel
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x3x1(
    private val viewModel: VCGuideViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this delay, delay throws and the stage change below
        // never happens.
        delay(1500L)
        // Runs only after the full delay has completed.
        viewModel.changeGuideDetectProcessState(VCGuideProcessState.DetectingPage)
    }
}

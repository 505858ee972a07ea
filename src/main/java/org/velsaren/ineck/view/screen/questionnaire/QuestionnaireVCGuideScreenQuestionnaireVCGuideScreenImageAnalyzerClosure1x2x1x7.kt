/*
 * Takes the angle of the newest queued entry, waits one second, then records it as DetectedSuccess
 * on the view model.
 */
package org.velsaren.ineck.view.screen.questionnaire

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.VCGuideViewModel

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1x7(
    private val viewModel: VCGuideViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val angle =
            viewModel
                .angleWithTimestampQueueForDetecting
                .value
                .last()
                .angle

        // The angle was read before this wait, so entries queued during the second don't change
        // the result.
        delay(1000)

        viewModel.writeDetectedResult(
            DetectedResult.DetectedSuccess(angle)
        )
    }
}

/*
 * Dismiss callback that always reports DetectedResult.None to the stored handler.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.viewmodel.DetectedResult

internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x1x1(private val onDismissEvent: (DetectedResult) -> Unit): () -> Unit {
    override fun invoke() {
        onDismissEvent(DetectedResult.None)
    }
}

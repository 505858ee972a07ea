/*
 * Suspend effect body that closes the dialog once a detection result exists. Any value other than
 * DetectedResult.None is passed to onDismissEvent, and None does nothing.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.viewmodel.DetectedResult

/**
 * Dismiss on detect
 *
 * @param detectResultState
 * @param onDismissEvent
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x2x1(
    private val detectResultState: State<DetectedResult>,
    private val onDismissEvent: (DetectedResult) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The state is read when the effect runs, so its caller decides when the check happens.
        if (detectResultState.value != DetectedResult.None) {
            // The actual result is forwarded, so the receiver knows which outcome closed the
            // dialog.
            onDismissEvent(detectResultState.value)
        }
    }
}

/*
 * Acts on the state read at call time: while detecting it waits out a timeout and records
 * DetectedTimeout, before detection it requests camera permission, otherwise it does nothing.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.viewmodel.DetectedResult
import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x4x1(
    private val detectProcessState: State<VCGuideProcessState>,
    private val requestCameraPermissionEvent: () -> Unit,
    private val viewModel: VCGuideViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (detectProcessState.value) {
            is VCGuideProcessState.DetectingPage -> {
                // Report a timeout once 30 ticks of 500 ms have passed
                repeat(30) { index ->
                    delay(500)
                    // Only the last pass, index 29, matches, so the timeout is written once after
                    // 30 × 500 = 15000 ms; cancelling the coroutine earlier skips it.
                    if (index >= 29) {
                        viewModel.writeDetectedResult(DetectedResult.DetectedTimeout)
                    }
                }
            }

            is VCGuideProcessState.PreviousDetectPage -> {
                requestCameraPermissionEvent()
            }

            else -> {}
        }
    }
}

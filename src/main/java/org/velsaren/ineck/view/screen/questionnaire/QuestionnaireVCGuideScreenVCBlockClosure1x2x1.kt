/*
 * A suspend closure that ignores its scope argument and asks the view model to verify vertical
 * detection with the arguments 4 and 500L.
 */
package org.velsaren.ineck.view.screen.questionnaire

import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.viewmodel.VCGuideViewModel

internal class QuestionnaireVCGuideScreenVCBlockClosure1x2x1(
    private val viewModel: VCGuideViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.verifyVerticalDetection(4, 500L)
    }
}

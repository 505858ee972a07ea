/*
 * Callback that moves the guide view model's detection process state back to PreviousDetectPage
 * when invoked.
 */
package org.velsaren.ineck.view.screen.questionnaire

import org.velsaren.ineck.viewmodel.VCGuideViewModel
import org.velsaren.ineck.viewmodel.dao.VCGuideProcessState

internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x2x1x1x2x1(private val viewModel: VCGuideViewModel): () -> Unit{
    override fun invoke() {
        viewModel.changeGuideDetectProcessState(VCGuideProcessState.PreviousDetectPage)
    }
}

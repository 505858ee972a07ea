/*
 * Sets viewModel.totalState to true, whatever its prior value.
 */
package org.velsaren.ineck.view.screen.questionnaire

import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.viewmodel.VCGuideViewModel

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenImageAnalyzerClosure1x2x1x6(
    private val viewModel: VCGuideViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val value = viewModel.totalState
        while (true) {
            val expect = value.value
            // If another writer changes the value between the read and the swap, the swap fails
            // and the loop reads it again.
            if (value.compareAndSet(
                    expect,
                    true
                )
            ) break
        }
    }
}

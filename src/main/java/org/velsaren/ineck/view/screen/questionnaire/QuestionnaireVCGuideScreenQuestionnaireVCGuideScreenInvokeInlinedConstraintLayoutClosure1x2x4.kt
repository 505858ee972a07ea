/*
 * A semantics block that sets the node's designInfoProvider property to the given ConstraintLayout
 * Measurer, so the measurer is reachable from the semantics tree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenInvokeInlinedConstraintLayoutClosure1x2x4(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}

/*
 * A callback that flips a Boolean state and sets the constraint set's knownDirty flag, so the
 * layout is measured again with rebuilt constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenInvokeInlinedConstraintLayoutClosure1x2x3(private val remeasureRequesterState: MutableState<Boolean>,
                         private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        // Negating the value means every call changes it.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}

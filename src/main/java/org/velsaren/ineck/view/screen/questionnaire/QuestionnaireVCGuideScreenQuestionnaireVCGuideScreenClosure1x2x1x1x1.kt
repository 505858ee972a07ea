/*
 * Constrain block that centres an element vertically on a horizontal guideline, with 16dp start
 * and end margins from the parent.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x1x1(
    private val centerGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start, margin = 16.dp)
            top.linkTo(centerGuideline)
            end.linkTo(parent.end, margin = 16.dp)
            // Linking top and bottom to the same anchor centres the element on that line instead
            // of stretching it.
            bottom.linkTo(centerGuideline)
        }
    }
}

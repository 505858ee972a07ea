/*
 * Constraint block that puts an element's top 106 dp below the parent's top and its start on the
 * start guideline, with no margin.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x1x1(
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(parent.top, margin = 106.dp)
            start.linkTo(startGuideline)
        }
    }
}

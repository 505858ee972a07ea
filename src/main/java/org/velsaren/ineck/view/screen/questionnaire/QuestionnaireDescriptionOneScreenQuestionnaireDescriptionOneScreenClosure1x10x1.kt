/*
 * Constraint block for one layout child: it puts the element directly under line3 with no gap and
 * lines its start edge up with the start guideline, with no margin.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x10x1(
    private val line3: ConstrainedLayoutReference,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(line3.bottom)
            start.linkTo(startGuideline)
        }
    }
}

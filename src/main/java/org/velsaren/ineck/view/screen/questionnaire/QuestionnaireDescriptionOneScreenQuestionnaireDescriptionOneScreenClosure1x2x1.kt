/*
 * Constraint block that places an element right under title1. Its start is 13 dp in from the start
 * guideline, so it sits 13 dp further in than elements linked to the guideline without a margin.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x2x1(
    private val title1: ConstrainedLayoutReference,
    private val startGuideline: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(title1.bottom)
            start.linkTo(startGuideline, margin = 13.dp)
        }
    }
}

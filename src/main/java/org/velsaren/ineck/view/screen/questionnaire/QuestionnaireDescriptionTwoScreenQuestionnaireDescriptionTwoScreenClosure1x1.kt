/*
 * Pins a ConstraintLayout element's top edge 106 dp below the parent's top and its start edge 47
 * dp in from the parent's start.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top, 106.dp)
        constrainScope.start.linkTo(constrainScope.parent.start, 47.dp)
    }
}

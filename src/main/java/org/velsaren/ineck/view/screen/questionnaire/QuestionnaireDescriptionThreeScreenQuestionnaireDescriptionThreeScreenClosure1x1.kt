/*
 * Constraint block that places an element 106 dp below the parent's top and 47 dp in from the
 * parent's start edge.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 106.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 47.dp)
    }
}

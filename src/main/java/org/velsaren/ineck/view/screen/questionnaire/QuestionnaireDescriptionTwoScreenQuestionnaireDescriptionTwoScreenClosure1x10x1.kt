/*
 * Places a ConstraintLayout element directly under the element held in `reference` and fixes its
 * start edge 46 dp from the parent's start.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x10x1 (private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // No margin is given here, so the top edge sits flush against the reference's bottom.
        constrainScope.top.linkTo(this.reference.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start, 46.dp)
    }
}

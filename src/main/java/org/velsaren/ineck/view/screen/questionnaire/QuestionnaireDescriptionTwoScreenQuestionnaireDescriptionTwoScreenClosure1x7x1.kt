/*
 * Places an element directly under `description`, with no gap, and fixes its start edge 46 dp from
 * the parent's start.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x7x1(private val description: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(this.description.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start, 46.dp)
    }
}

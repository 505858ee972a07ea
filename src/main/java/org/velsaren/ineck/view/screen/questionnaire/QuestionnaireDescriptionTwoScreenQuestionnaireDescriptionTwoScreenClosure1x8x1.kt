/*
 * Places a layout element directly under the title3 reference with no vertical gap and 60dp in
 * from the parent's start edge. It is a reusable constraint block, written as a Function1 that
 * receives a ConstrainScope.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x8x1(
    private val title3: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(title3.bottom, margin = 0.dp)
        constrainScope.start.linkTo(anchor = constrainScope.parent.start, margin = 60.dp)
    }
}

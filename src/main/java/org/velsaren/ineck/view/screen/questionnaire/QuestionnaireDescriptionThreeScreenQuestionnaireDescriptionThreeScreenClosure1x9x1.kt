/*
 * Constraint block that places a layout element 10 dp below title3, horizontally between line3's
 * end and the parent's end.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x9x1(
    private val title3: ConstrainedLayoutReference,
    private val line3: ConstrainedLayoutReference
) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(title3.bottom, margin = 10.dp)
        constrainScope.start.linkTo(line3.end, margin = 30.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, margin = 18.dp)
        // The element takes its content width unless that exceeds the span between line3 and the
        // parent's end margin, where the constraints cap it.
        constrainScope.width = Dimension.preferredWrapContent
    }
}

/*
 * Constraint block that places an element 10 dp below title1 and horizontally between line1's end,
 * with a 30 dp gap, and the parent's end, with an 18 dp margin.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x3x1(private val title1: ConstrainedLayoutReference, private val line1: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(title1.bottom, 10.dp)
        it.start.linkTo(line1.end, 30.dp)
        it.end.linkTo(it.parent.end, 18.dp)
        // With preferredWrapContent the element keeps its content width but shrinks to stay
        // between line1 and the parent's end.
        it.width = Dimension.preferredWrapContent
    }
}

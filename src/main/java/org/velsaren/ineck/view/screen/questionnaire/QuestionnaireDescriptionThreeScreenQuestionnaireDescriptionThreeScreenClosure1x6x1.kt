/*
 * Constraint block that places an element 10 dp below title2 and horizontally between line2's end,
 * with a 30 dp gap, and the parent's end, with an 18 dp margin.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x6x1(private val title2: ConstrainedLayoutReference, private val line2: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(title2.bottom, 10.dp)
        it.start.linkTo(line2.end, 30.dp)
        it.end.linkTo(it.parent.end, 18.dp)
        // With preferredWrapContent the element keeps its content width but shrinks to stay
        // between line2 and the parent's end.
        it.width = Dimension.preferredWrapContent
    }
}

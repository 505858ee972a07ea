/*
 * Constraint block that places an element 10 dp below title4, 30 dp past the end of line3 and 18
 * dp in from the parent's end.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x11x1(
    private val title4: ConstrainedLayoutReference,
    private val line3: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            top.linkTo(title4.bottom, margin = 10.dp)
            start.linkTo(line3.end, margin = 30.dp)
            end.linkTo(parent.end, margin = 18.dp)
            // Both start and end are linked, so preferredWrapContent lets the width follow the
            // content but shrink to fit between line3 and the parent's end.
            width = Dimension.preferredWrapContent
        }
    }
}

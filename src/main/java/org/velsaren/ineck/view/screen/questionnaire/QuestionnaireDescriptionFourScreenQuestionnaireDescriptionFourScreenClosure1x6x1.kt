/*
 * Places an element 10 dp below title2, with its left bound 30 dp past line2's end and its right
 * bound 18 dp short of the parent's end.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x6x1(
    private val title2: ConstrainedLayoutReference,
    private val line2: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {

        constrainAs.top.linkTo(title2.bottom, 10.dp)
        constrainAs.start.linkTo(line2.end, 30.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 18.dp)
        // The width follows the content but is capped by the start and end anchors, so wide
        // content stays between them.
        constrainAs.width = Dimension.preferredWrapContent
    }
}

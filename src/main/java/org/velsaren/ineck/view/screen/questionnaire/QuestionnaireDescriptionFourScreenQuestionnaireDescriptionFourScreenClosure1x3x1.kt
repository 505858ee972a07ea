/*
 * Places an element 10 dp below title1, spanning from 30 dp past line1's end to 18 dp before the
 * parent's end. For example, if line1 ends at 50 dp, the left bound is 80 dp.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x3x1(
    private val title1: ConstrainedLayoutReference,
    private val line1: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {

        constrainAs.top.linkTo(title1.bottom, 10.dp)
        constrainAs.start.linkTo(line1.end, 30.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 18.dp)
        // The width wraps the content but cannot grow past the two horizontal anchors.
        constrainAs.width = Dimension.preferredWrapContent
    }
}

/*
 * Places an element 10 dp below `second` and starts it 30 dp after the end of `description`. Its
 * end edge is kept 18 dp inside the parent's end, so the element stays to the right of
 * `description`.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x6x1(
    private val second: ConstrainedLayoutReference,
    private val description: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(this.second.bottom, 10.dp)
        constrainScope.start.linkTo(this.description.end, 30.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 18.dp)
        // The width wraps the content but may shrink to fit between the start and end anchors.
        constrainScope.width = Dimension.preferredWrapContent
    }
}

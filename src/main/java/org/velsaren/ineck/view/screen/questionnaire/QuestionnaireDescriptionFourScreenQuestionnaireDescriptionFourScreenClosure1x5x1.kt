/*
 * Places an element right below title2 with no gap, 60 dp in from the parent's start. Its end edge
 * has no anchor, so its width comes from its content.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x5x1(private val title2: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title2.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 60.dp)
    }
}

/*
 * Places an element right below title3 with no gap, 60 dp in from the parent's start. Its end edge
 * is unlinked, so its width comes from its content.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x8x1(private val title3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(title3.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 60.dp)
    }
}

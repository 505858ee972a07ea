/*
 * Places an element flush under line1, 46 dp in from the parent's start. Only top and start are
 * linked, so the element's size follows its content.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x4x1(private val line1: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(line1.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 46.dp)
    }
}

/*
 * A ConstraintLayout constraint block that places an element directly below line3, indented 46 dp
 * from the parent's start edge.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x10x1(private val line3: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit>{
    override fun invoke(constrainAs: ConstrainScope) {

        // With no margin, this element's top sits flush against line3's bottom edge.
        constrainAs.top.linkTo(line3.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start, 46.dp)
    }
}

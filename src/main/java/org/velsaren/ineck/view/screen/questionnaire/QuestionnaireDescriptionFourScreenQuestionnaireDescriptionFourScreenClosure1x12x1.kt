/*
 * Sets only the element's vertical position: its top sits 80 dp below desc4's bottom, and this
 * block adds no horizontal anchor.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x12x1(private val desc4: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(desc4.bottom, 80.dp)
    }
}

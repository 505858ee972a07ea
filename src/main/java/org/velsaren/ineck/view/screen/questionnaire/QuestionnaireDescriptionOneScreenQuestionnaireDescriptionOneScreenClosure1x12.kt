/*
 * Constraint block that pins only the bottom edge, 100 dp above the parent's bottom; it captures
 * nothing, so it is a single object.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x12 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            bottom.linkTo(parent.bottom, margin = 100.dp)
        }
    }
}

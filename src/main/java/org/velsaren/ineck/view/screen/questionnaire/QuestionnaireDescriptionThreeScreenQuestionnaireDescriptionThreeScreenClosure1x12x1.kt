/*
 * Constraint block that links only the element's top, 80 dp below desc4, and sets no horizontal
 * constraint for the element.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x12x1(private val desc4: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(desc4.bottom, 80.dp)
    }
}

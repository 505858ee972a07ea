/*
 * Constraint block that stacks an element directly under line2 with no gap and indents it 46 dp
 * from the parent's start edge.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x7x1(private val line2: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        it.top.linkTo(line2.bottom)
        it.start.linkTo(it.parent.start, 46.dp)
    }
}

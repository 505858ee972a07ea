/*
 * Constraint block that centres a layout reference horizontally in its parent and sets its top 10
 * dp below the bottom of the given content card.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * 水平居中，并置于内容卡片下方
 *
 * @param contentCard
 */
internal class QuestionnaireVCGuideScreenQuestionnaireVCGuideScreenClosure1x2x1x3x1(
    private val contentCard: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            // Linking both start and end to the parent centres the element horizontally.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // The 10 dp margin is the vertical gap between the card and this element.
            top.linkTo(contentCard.bottom, margin = 10.dp)
        }
    }
}

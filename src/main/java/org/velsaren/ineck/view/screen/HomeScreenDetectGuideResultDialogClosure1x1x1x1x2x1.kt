/*
 * Spans the parent's width less 36 dp on each side and keeps the element vertically centered on
 * the center guideline it receives.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

// 定义Lambda表达式来处理不同的约束

class HomeScreenDetectGuideResultDialogClosure1x1x1x1x2x1(private val centerGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.start.linkTo(constrainScope.parent.start, margin = 36.dp)

        constrainScope.top.linkTo(centerGuideline)

        constrainScope.end.linkTo(constrainScope.parent.end, margin = 36.dp)

        // Together with the top link to the same guideline, this centers the element rather than
        // stretching it, because its height is left at the default.
        constrainScope.bottom.linkTo(centerGuideline)

    }

}

/*
 * Keeps a title between the parent's start and end with 20 dp margins, vertically centered on the
 * title guideline.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

// 定义Lambda表达式来约束标题的位置

class HomeScreenDetectGuideResultDialogClosure1x1x1x1x1x1(private val titleGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.start.linkTo(constrainScope.parent.start, margin = 20.dp)

        // Top and bottom share one anchor, so the element straddles the guideline with equal
        // halves above and below it.
        constrainScope.top.linkTo(titleGuideline)

        constrainScope.end.linkTo(constrainScope.parent.end, margin = 20.dp)

        constrainScope.bottom.linkTo(titleGuideline)

    }

}

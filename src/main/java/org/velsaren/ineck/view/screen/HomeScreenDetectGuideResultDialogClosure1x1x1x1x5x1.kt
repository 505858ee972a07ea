/*
 * Spans the parent from start to end with no margins and centers the element vertically on the
 * title guideline.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

// 约束转换成Lambda

class HomeScreenDetectGuideResultDialogClosure1x1x1x1x5x1(private val titleGuideline: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.start.linkTo(constrainScope.parent.start)

        // Top and bottom both link to titleGuideline, which places the element's vertical middle
        // on that line.
        constrainScope.top.linkTo(titleGuideline)

        constrainScope.end.linkTo(constrainScope.parent.end)

        constrainScope.bottom.linkTo(titleGuideline)

    }

}

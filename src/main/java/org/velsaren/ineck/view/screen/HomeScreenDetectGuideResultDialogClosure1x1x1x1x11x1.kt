/*
 * Fills the band from the bottom guideline down to the parent's bottom edge, inset 36 dp at start
 * and end.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

// 约束转换成Lambda

class HomeScreenDetectGuideResultDialogClosure1x1x1x1x11x1(

    private val bottomGuideline: ConstraintLayoutBaseScope.HorizontalAnchor

) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {

        constrainScope.start.linkTo(constrainScope.parent.start, margin = 36.dp)

        constrainScope.top.linkTo(bottomGuideline)

        constrainScope.end.linkTo(constrainScope.parent.end, margin = 36.dp)

        constrainScope.bottom.linkTo(constrainScope.parent.bottom)

        // Without fillToConstraints the height would wrap its content and sit centered in that
        // band; this setting stretches it over the full distance from the guideline to the bottom.
        constrainScope.height = Dimension.fillToConstraints

    }

}

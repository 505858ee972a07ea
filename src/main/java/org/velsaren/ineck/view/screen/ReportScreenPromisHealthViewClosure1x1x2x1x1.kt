/*
 * Constrain block that spans a composable from dataProgressEndPoint to the parent's end, stretched
 * over the parent's full height.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ReportScreenPromisHealthViewClosure1x1x2x1x1(
    val dataProgressEndPoint: ConstraintLayoutBaseScope.VerticalAnchor
):(ConstrainScope) -> Unit{

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(dataProgressEndPoint)
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
        // Width fills the gap between the anchors; e.g. an anchor at 120 in a 300-wide parent
        // leaves 180.
        constrainScope.width = Dimension.fillToConstraints
    }
}

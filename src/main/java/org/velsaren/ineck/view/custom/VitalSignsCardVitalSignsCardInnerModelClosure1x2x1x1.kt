/*
 * Constraint block for a ConstraintLayout child that pins its start 12dp from the parent's start
 * and its end to endGuideLine.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x2x1x1(
    private val topGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val endGuideLine: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 12.dp)
        constrainAs.top.linkTo(topGuideLine)
        constrainAs.end.linkTo(endGuideLine)
        // Tying both top and bottom to the same anchor centres the child vertically on
        // topGuideLine rather than placing it below the line.
        constrainAs.bottom.linkTo(topGuideLine)
        constrainAs.width = Dimension.fillToConstraints
    }
}

/*
 * Constraint block that places a child 8dp in from the parent's end. Because top and bottom are
 * both tied to topGuideLine, the child is centred vertically on that guideline.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x2x2x1(
    private val topGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(topGuideLine)
        constrainAs.end.linkTo(constrainAs.parent.end, 8.dp)
        constrainAs.bottom.linkTo(topGuideLine)
    }
}

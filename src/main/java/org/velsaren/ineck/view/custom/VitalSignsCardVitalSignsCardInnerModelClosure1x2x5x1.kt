/*
 * Constraint block for the area below recordButtonGuideLine. It spans the parent horizontally with
 * no margins and ends 4dp above the parent's bottom.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x2x5x1(
    private val recordButtonGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            top.linkTo(recordButtonGuideLine)
            end.linkTo(parent.end)
            // With no height set, the child is centred between the guideline and this 4dp inset.
            bottom.linkTo(parent.bottom, 4.dp)
        }
    }
}

/*
 * Constraint block that bounds a child to the band between titleGuideLine and
 * recordButtonGuideLine, with 12dp margins from the parent's start and end.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x2x3x1(
    private val titleGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val recordButtonGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start, margin = 12.dp)
            top.linkTo(titleGuideLine)
            end.linkTo(parent.end, 12.dp)
            // No width or height dimension is set, so the child keeps its own size and is centred
            // within these bounds.
            bottom.linkTo(recordButtonGuideLine)
        }
    }
}

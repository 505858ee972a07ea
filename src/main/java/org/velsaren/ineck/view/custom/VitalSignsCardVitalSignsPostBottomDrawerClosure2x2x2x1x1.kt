/*
 * Constraint block that stretches the element between the parent's start and end. It links the top
 * 36dp below the parent's top and the bottom to titleBlock's top.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x1x1(
    private val titleBlock: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.top.linkTo(constrainScope.parent.top, 36.dp)
        constrainScope.end.linkTo(constrainScope.parent.end)
        // With both vertical edges linked, an element shorter than the gap is centered between the
        // 36dp offset and titleBlock.
        constrainScope.bottom.linkTo(titleBlock.top)
    }
}

/*
 * Constrains a child to start 12dp after the cover reference's end, sit 10dp below the parent top
 * and end at the parent's end edge.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x3x1(
    private val programCover: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = programCover.end,
            margin = 12.dp
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
            margin = 10.dp
        )
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end,
            margin = 0.dp
        )
        // fillToConstraints takes the width from the span between the start and end anchors, so
        // the child cannot grow past the parent end.
        constrainAs.width = Dimension.fillToConstraints
    }

}

/*
 * Constrains a composable to span from the parent's start to the given vertical anchor, across the
 * parent's full height.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ReportScreenOdiHealthViewClosure1x1x1x1x2x1(
    private val ODIProgressData: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            end.linkTo(ODIProgressData)
            bottom.linkTo(parent.bottom)
            // Without this, the content keeps its own width and is only positioned between the
            // links.
            width = Dimension.fillToConstraints
        }
    }
}

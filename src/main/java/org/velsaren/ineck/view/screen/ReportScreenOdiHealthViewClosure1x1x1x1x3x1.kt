/*
 * Centers a composable horizontally on the given vertical anchor and vertically within the parent,
 * keeping its own size.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

class ReportScreenOdiHealthViewClosure1x1x1x1x3x1(
    private val ODIProgressData: ConstraintLayoutBaseScope.VerticalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // Both horizontal edges link to one anchor, so the element's center sits on that line.
            start.linkTo(ODIProgressData)
            top.linkTo(parent.top)
            end.linkTo(ODIProgressData)
            bottom.linkTo(parent.bottom)
        }
    }
}

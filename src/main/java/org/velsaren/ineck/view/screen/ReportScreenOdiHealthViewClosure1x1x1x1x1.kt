/*
 * Constrains a composable to all four edges of its parent, with its width stretched to the space
 * between the linked start and end.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object ReportScreenOdiHealthViewClosure1x1x1x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        constraintSet.start.linkTo(constraintSet.parent.start)
        constraintSet.top.linkTo(constraintSet.parent.top)
        constraintSet.end.linkTo(constraintSet.parent.end)
        constraintSet.bottom.linkTo(constraintSet.parent.bottom)
        // fillToConstraints makes the width the distance between the start and end links, here the
        // parent's full width. Height is left unchanged.
        constraintSet.width = Dimension.fillToConstraints
    }
}

/*
 * Positions an element 12 dp after programCover and 8 dp below programTitle, and fills the width
 * up to 10 dp from the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint set for title constraints
 */
internal class ComposableSingletonsImprovementScreenKtClosure4x1x3x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        constraintSet.start.linkTo(programCover.end, margin = 12.dp)
        // Only the top is linked vertically, so the element's position follows programTitle's
        // height: a taller title pushes this element further down.
        constraintSet.top.linkTo(programTitle.bottom, margin = 8.dp)
        constraintSet.end.linkTo(constraintSet.parent.end, margin = 10.dp)
        constraintSet.width = Dimension.fillToConstraints
    }
}

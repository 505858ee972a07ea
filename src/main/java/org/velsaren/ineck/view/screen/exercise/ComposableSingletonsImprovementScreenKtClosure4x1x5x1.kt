/*
 * Places an element 6 dp after programCover and 4 dp below showDetail, with no end link or width
 * setting, so it keeps its content width.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint set for detail constraints
 */
internal class ComposableSingletonsImprovementScreenKtClosure4x1x5x1(
    private val programCover: ConstrainedLayoutReference,
    private val showDetail: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        // The margin here is 6 dp rather than the 12 dp of the sibling constraint sets, so this
        // element starts 6 dp nearer to programCover than they do.
        constraintSet.start.linkTo(programCover.end, margin = 6.dp)
        constraintSet.top.linkTo(showDetail.bottom, margin = 4.dp)
    }
}

/*
 * Pins an element to the parent's start, top and bottom edges with 10 dp margins, leaving its end
 * and width unconstrained.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint set for parent edge constraints
 */
internal object ComposableSingletonsImprovementScreenKtClosure4x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constraintSet: ConstrainScope) {
        constraintSet.start.linkTo(constraintSet.parent.start, margin = 10.dp)
        // Because both top and bottom are linked, an element shorter than the space between the
        // margins sits centred vertically in the parent.
        constraintSet.top.linkTo(constraintSet.parent.top, margin = 10.dp)
        constraintSet.bottom.linkTo(constraintSet.parent.bottom, margin = 10.dp)
    }
}

/*
 * Places an item 12 dp after the cover's end and 10 dp below the parent's top, stretching it to
 * the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x3x1(private val programCover: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(programCover.end, margin = 12.dp)
        scope.top.linkTo(scope.parent.top, margin = 10.dp)
        scope.end.linkTo(scope.parent.end, margin = 0.dp)
        // fillToConstraints makes the width span exactly from the cover's end plus 12 dp to the
        // parent's end, rather than wrapping content.
        scope.width = Dimension.fillToConstraints
    }
}

/*
 * Sets up a constraint block for an element beside the cover and below the title reference,
 * stretched toward the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ZhImprovementProgramCardSuccessContentClosure1x2x1x4x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(programCover.end, 12.dp)
        // Because this is anchored to the title's bottom rather than the parent, the element moves
        // down whenever the title grows taller.
        constrainAs.top.linkTo(programTitle.bottom, 8.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 10.dp)
        // The width spans from 12.dp past the cover's end to 10.dp before the parent's end.
        constrainAs.width = Dimension.fillToConstraints
    }
}

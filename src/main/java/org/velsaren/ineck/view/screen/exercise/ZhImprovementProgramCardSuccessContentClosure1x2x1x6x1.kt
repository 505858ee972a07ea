/*
 * Sets up a constraint block placing an element 6.dp after the cover's end and 4.dp below the
 * showDetail reference.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ZhImprovementProgramCardSuccessContentClosure1x2x1x6x1(
    private val programCover: ConstrainedLayoutReference,
    private val showDetail: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(programCover.end, 6.dp)
        // Only start and top are linked, so the element keeps its own measured size.
        constrainAs.top.linkTo(showDetail.bottom, 4.dp)
    }
}

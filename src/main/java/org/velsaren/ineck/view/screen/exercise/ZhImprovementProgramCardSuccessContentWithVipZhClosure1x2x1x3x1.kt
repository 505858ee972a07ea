/*
 * Places an item 12 dp after the end of the given cover reference and 10 dp below the parent's
 * top, stretching its width out to the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x3x1(
    private val programCover: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            // If the cover is gone, this margin drops from 12 dp to 0 dp, so the item starts at
            // the cover's collapsed position.
            start.linkTo(
                anchor = programCover.end,
                margin = 12.dp,
                goneMargin = 0.dp
            )
            top.linkTo(
                anchor = parent.top,
                margin = 10.dp,
                goneMargin = 0.dp
            )
            end.linkTo(
                anchor = parent.end,
                margin = 0.dp,
                goneMargin = 0.dp
            )
            // The width spans exactly from the start link to the end link, so long content is held
            // to that gap rather than its natural width.
            width = Dimension.fillToConstraints
        }
    }
}

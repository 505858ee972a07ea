/*
 * Places a child 8dp below the title reference, between the cover's end plus 12dp and the parent
 * end minus 10dp. Both references must belong to the same ConstraintLayout as the child.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x4x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = programCover.end,
            margin = 12.dp
        )
        constrainAs.top.linkTo(
            anchor = programTitle.bottom,
            margin = 8.dp
        )
        constrainAs.end.linkTo(
            anchor = constrainAs.parent.end,
            margin = 10.dp
        )
        // The width comes from these two anchors, not from the content.
        constrainAs.width = Dimension.fillToConstraints
    }

}

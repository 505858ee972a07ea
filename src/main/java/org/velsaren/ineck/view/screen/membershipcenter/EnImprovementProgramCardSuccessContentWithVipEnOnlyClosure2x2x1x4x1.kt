/*
 * Places the description below the title, with an 8dp gap. It uses the same 12dp offset from the
 * cover's end as the title, so both texts share a left edge.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x4x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(programCover.end, margin = 12.dp)
        constrainAs.top.linkTo(programTitle.bottom, margin = 8.dp)
        // Unlike the title, which runs to the parent's end, the description stops 10dp short of
        // it. The fillToConstraints width then makes it 10dp narrower than the title.
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 10.dp)
        constrainAs.width = androidx.constraintlayout.compose.Dimension.fillToConstraints
    }
}

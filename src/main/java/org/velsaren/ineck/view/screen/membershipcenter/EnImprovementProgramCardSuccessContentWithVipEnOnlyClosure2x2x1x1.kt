/*
 * Places the cover by pinning its start, top and bottom to the parent, each with a 10dp margin.
 * With no size set here, it stays vertically centred.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 10.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 10.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 10.dp)
    }
}

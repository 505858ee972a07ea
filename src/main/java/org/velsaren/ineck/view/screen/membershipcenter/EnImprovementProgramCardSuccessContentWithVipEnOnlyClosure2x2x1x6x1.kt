/*
 * Constrains a layout element to sit 6 dp past programCover's end and 4 dp below showDetail's
 * bottom, given a ConstrainScope.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x6x1(
    private val programCover: ConstrainedLayoutReference,
    private val showDetail: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Both links apply to whichever element owns the given scope; neither stored reference is
     * changed.
     */
    override fun invoke(scope: ConstrainScope) {
      scope.apply {
          start.linkTo(programCover.end, margin = 6.dp)
          top.linkTo(showDetail.bottom, margin = 4.dp)
      }
    }
}

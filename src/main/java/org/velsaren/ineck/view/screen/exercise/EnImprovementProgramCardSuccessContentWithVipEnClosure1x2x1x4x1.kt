/*
 * Places an item 8 dp below the title's bottom, starting 12 dp after the cover's end and ending 10
 * dp before the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x4x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The same 12 dp start margin as the title's keeps both items aligned in one column beside
        // the cover.
        scope.start.linkTo(programCover.end, margin = 12.dp)
        scope.top.linkTo(programTitle.bottom, margin = 8.dp)
        scope.end.linkTo(scope.parent.end, margin = 10.dp)
        scope.width = Dimension.fillToConstraints
    }
}

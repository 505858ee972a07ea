/*
 * Uses the same horizontal rule as the programTitle follower: 12 dp after programCover's end to 10
 * dp before the parent end, with the width filling that span. Vertically it sits 8 dp below
 * showDetail, which makes it the next item in that stack.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImproveDetailScreenLessonCardClosure2x1x6x1(
    private val programCover: ConstrainedLayoutReference,
    private val showDetail: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(lift: ConstrainScope) {
        lift.apply {
            start.linkTo(programCover.end, 12.dp)
            top.linkTo(showDetail.bottom, 8.dp)
            end.linkTo(parent.end, 10.dp)
            width = Dimension.fillToConstraints
        }
    }
}

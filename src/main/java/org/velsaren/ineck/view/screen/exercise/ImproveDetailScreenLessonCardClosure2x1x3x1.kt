/*
 * Places a ConstraintLayout child 12 dp after programCover's end and 10 dp below the parent top.
 * With fillToConstraints, its width spans exactly the space up to the parent's end rather than its
 * content width.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImproveDetailScreenLessonCardClosure2x1x3x1(
    private val programCover: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(lift: ConstrainScope) {
        lift.apply {
            start.linkTo(programCover.end, 12.dp)
            top.linkTo(parent.top, 10.dp)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }
    }
}

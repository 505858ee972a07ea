/*
 * Constraint block for one lesson card child. It is pinned to the parent's start, and it is linked
 * to both top and bottom with 5 dp margins, which centres it vertically.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ImproveDetailScreenLessonCardClosure2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(lift: ConstrainScope) {
        lift.apply {
            start.linkTo(parent.start)
            top.linkTo(parent.top, 5.dp)
            bottom.linkTo(parent.bottom, 5.dp)
        }
    }
}

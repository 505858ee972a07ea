/*
 * Sets up a constraint block that pins an element to the parent's start, top and bottom, with a
 * 10.dp margin on each side.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ZhImprovementProgramCardSuccessContentClosure1x2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, 10.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, 10.dp)
        // Because top and bottom are both linked, the element is held vertically between the
        // parent's edges rather than hanging from the top only.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 10.dp)
    }
}

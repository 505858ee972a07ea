/*
 * Anchors a child 10dp in from the parent's start, top and bottom edges, leaving its end and width
 * unconstrained.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x1 : Function1<ConstrainScope, Unit> {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(
            anchor = constrainAs.parent.start,
            margin = 10.dp
        )
        constrainAs.top.linkTo(
            anchor = constrainAs.parent.top,
            margin = 10.dp
        )
        // With both top and bottom linked, the child is centred vertically between the two
        // margins.
        constrainAs.bottom.linkTo(
            anchor = constrainAs.parent.bottom,
            margin = 10.dp
        )
    }

}

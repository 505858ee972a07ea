/*
 * Constraint block that pins a composable to all four parent edges, with a 12dp start inset and
 * 24dp top, end and bottom insets, so its content is bounded on every side.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ImprovementScreenImprovementProgramCardFailureContentClosure1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 12.dp)
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 24.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 24.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 24.dp)
    }
}

/*
 * Constraint block that places a composable 12dp below the given icon reference, with 12dp start
 * and end insets from the parent.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ImprovementScreenImprovementProgramCardFailureContentClosure1x2x1(
    private val icon: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start, margin = 12.dp)
        // There is no bottom link, so the height follows the content while the top tracks wherever
        // the icon ends.
        constrainAs.top.linkTo(icon.bottom, margin = 12.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, margin = 12.dp)
    }
}

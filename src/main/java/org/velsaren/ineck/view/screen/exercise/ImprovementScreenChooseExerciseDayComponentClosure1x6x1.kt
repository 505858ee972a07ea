/*
 * Constraint block that stretches a composable across the parent's width, with its top 10dp below
 * the given horizontal guideline and its bottom pinned to the parent's bottom.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ImprovementScreenChooseExerciseDayComponentClosure1x6x1(private val centerGuideLine: ConstraintLayoutBaseScope.HorizontalAnchor) : (ConstrainScope)->Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(centerGuideLine, 10.dp)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}

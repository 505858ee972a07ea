/*
 * Constrains a child to the parent's width less 36 dp on each side. Because its top and bottom
 * both link to the given guideline, the child is centered vertically on that line.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class HomeScreenDetectGuideResultDialogClosure1x1x1x1x6x1 (
    private val centerGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(content: ConstrainScope) = with(content) {
        start.linkTo(parent.start, margin = 36.dp)
        top.linkTo(centerGuideline)
        end.linkTo(parent.end, margin = 36.dp)
        bottom.linkTo(centerGuideline)
    }
}

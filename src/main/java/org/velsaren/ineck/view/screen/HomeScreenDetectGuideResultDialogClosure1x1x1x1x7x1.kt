/*
 * Constrains a child between 36 dp side margins, running from the given guideline down to the
 * parent's bottom.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class HomeScreenDetectGuideResultDialogClosure1x1x1x1x7x1 (
    private val bottomGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(content: ConstrainScope) = with(content) {
        start.linkTo(parent.start, margin = 36.dp)
        top.linkTo(bottomGuideline)
        end.linkTo(parent.end, margin = 36.dp)
        bottom.linkTo(parent.bottom)
        // Without fillToConstraints, the child would keep its own height and be centered within
        // that span.
        height = Dimension.fillToConstraints
    }
}

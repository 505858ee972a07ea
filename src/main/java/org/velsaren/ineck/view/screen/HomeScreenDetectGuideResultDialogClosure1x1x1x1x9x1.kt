/*
 * Centers a child across the full parent width with no margins, and centers it vertically on the
 * given guideline because its top and bottom link to the same anchor.
 */
package org.velsaren.ineck.view.screen

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class HomeScreenDetectGuideResultDialogClosure1x1x1x1x9x1 (
    private val titleGuideline: ConstraintLayoutBaseScope.HorizontalAnchor
): (ConstrainScope) -> Unit {
    override fun invoke(title: ConstrainScope) = with(title) {
        start.linkTo(parent.start)
        top.linkTo(titleGuideline)
        end.linkTo(parent.end)
        bottom.linkTo(titleGuideline)
    }
}

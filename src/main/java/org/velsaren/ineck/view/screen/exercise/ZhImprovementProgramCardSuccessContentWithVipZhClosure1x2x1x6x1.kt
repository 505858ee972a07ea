/*
 * Places a composable 6dp after programCover's end and 4dp below showDetail, as a constrainAs
 * block. It sets no end link and no width, so the composable keeps its own measured width.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x6x1(private val programCover: ConstrainedLayoutReference,
                                                                            private val showDetail: ConstrainedLayoutReference
): (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchor = programCover.end, margin = 6.dp)
        constrainAs.top.linkTo(anchor = showDetail.bottom, margin = 4.dp)
    }
}

/*
 * Stacks an element 8 dp below programTitle. Horizontally it runs from 12 dp past the program
 * cover to 10 dp short of the parent's end.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x4x1(
    private val programCover: ConstrainedLayoutReference,
    private val programTitle: ConstrainedLayoutReference
): Function1<ConstrainScope, Unit>{
    override fun invoke(scope: ConstrainScope) {
        val marginStart = 12.dp
        val marginTop = 8.dp
        val marginEnd = 10.dp

        // Starting 12 dp after the cover, like the title's constraints, keeps this row's left edge
        // aligned with the title.
        scope.start.linkTo(programCover.end, marginStart)
        scope.top.linkTo(programTitle.bottom, marginTop)
        scope.end.linkTo(scope.parent.end, marginEnd)
        // The width comes from the start and end links, so this element fills whatever horizontal
        // space remains beside the cover.
        scope.width = Dimension.fillToConstraints
    }
}

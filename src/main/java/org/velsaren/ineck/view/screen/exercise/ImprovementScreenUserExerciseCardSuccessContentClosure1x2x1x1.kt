/*
 * Pins an element to its parent's start, top and bottom edges, each with a 10 dp margin. Because
 * both top and bottom are linked, the element sits vertically centred between them. No end link is
 * set, so the width is not stretched.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x1 : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        val marginTop = 10.dp
        val marginStart = 10.dp
        val marginBottom = 10.dp

        scope.start.linkTo(scope.parent.start, marginStart)
        scope.top.linkTo(scope.parent.top, marginTop)
        scope.bottom.linkTo(scope.parent.bottom, marginBottom)
    }
}

/*
 * Constrains a layout item to the parent's start, top and bottom edges, each with a 10 dp margin.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start, margin = 10.dp)
        scope.top.linkTo(scope.parent.top, margin = 10.dp)
        // Linking both top and bottom centers the item vertically within the parent.
        scope.bottom.linkTo(scope.parent.bottom, margin = 10.dp)
    }
}

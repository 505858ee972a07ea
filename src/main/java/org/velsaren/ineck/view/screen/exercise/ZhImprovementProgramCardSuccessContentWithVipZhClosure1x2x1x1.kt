/*
 * Pins a layout item to its parent's start, top and bottom edges, 10 dp in from each, and leaves
 * its end free.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x1 : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            val placeholder = 10
            start.linkTo(
                anchor = parent.start,
                margin = placeholder.dp,
                goneMargin = 0.dp
            )
            top.linkTo(
                anchor = parent.top,
                margin = placeholder.dp,
                goneMargin = 0.dp
            )
            // Linking both top and bottom centres the item vertically between the two 10 dp
            // margins.
            bottom.linkTo(
                anchor = parent.bottom,
                margin = placeholder.dp,
                goneMargin = 0.dp
            )
        }
    }
}

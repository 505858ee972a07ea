/*
 * Draws the fixed top background of the improvement screen: a full-width box 300 dp tall, filled
 * with a linear gradient through three fixed colours in the listed order.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Background gradient box
 */
internal object ComposableSingletonsImprovementScreenKtClosure : @Composable (BoxScope) -> Unit {
    /**
     * The BoxScope it is given goes unused, so the box sizes itself only through fillMaxWidth and
     * height, with no scope modifier such as align.
     */
    @Composable
    override fun invoke(boxScope: BoxScope) {
        // With no start or end offsets, linearGradient runs from the box's top-left corner to its
        // bottom-right, so the colours blend diagonally.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .background(
                    Brush.linearGradient(
                        colors = listOf(
                            Color(0xFF3654CD),
                            Color(0xFF3F6CE3),
                            Color(0xFF789AF7)
                        )
                    )
                )
        )
    }
}

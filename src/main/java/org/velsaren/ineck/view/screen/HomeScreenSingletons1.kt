/*
 * Draws the home screen's top background: a full-width box 527.dp tall, filled with a three-stop
 * blue linear gradient. The object is itself the BoxScope content lambda, so callers pass the same
 * instance on each composition. Its body runs in a fixed order: the skip check, an optional trace
 * start, the content, then the trace end.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Home screen gradient background
 * */
internal object HomeScreenSingletons1 : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(basePageView: BoxScope) {
        // the compiler-generated composer and change flags of the lifted lambda
        val composer = currentComposer
        val changed = 0
        // Skip when nothing has changed since the last composition
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -481753221,changed,-1,
                    "org.velsaren.ineck.view.screen.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:364)"
                )
            }
            // Brush.linearGradient with no start or end runs from the top-left corner to the
            // bottom-right of the box and spaces the three colours evenly, so changing the 527.dp
            // height also changes the gradient's slope.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(527.dp)
                    .background(
                        brush = Brush.Companion.linearGradient(
                            colors = listOf(
                                Color(0xFF3654CD), Color(0xFF3F6CE3), Color(0xFF789AF7)
                            )
                        )
                    )
            )
            // Closing the trace event inside the same branch keeps the start and end paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

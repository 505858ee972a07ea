/*
 * Supplies two composable lambdas that draw numeric tick labels along a horizontal scale. Both
 * read maxWidth, so they must run inside a BoxWithConstraints. That box stacks its children at the
 * top-start corner, so start padding alone moves each label sideways. Each label's box spans two
 * steps, so its text centres on a step boundary.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object ComposableSingletonsOdiPromisRecordScreenKt {

    // Scale labels 1..4, each centred over two fifths of the available width
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: @Composable BoxWithConstraintsScope.() -> Unit = composableLambdaInstance(-971658767, false, @Composable { scope: BoxWithConstraintsScope ->
        val width = scope.maxWidth / 5
        // With maxWidth 300dp the step is 60dp. Label 1 spans 0–120dp and centres at 60dp, and
        // label 4 spans 180–300dp, centres at 240dp and ends exactly at the right edge.
        repeat(4) { index ->
            Text(
                text = (index + 1).toString(),
                modifier = Modifier
                    .padding(start = width * index)
                    .width(width * 2),
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }) as @Composable BoxWithConstraintsScope.() -> Unit

    // Scale labels 2..4, each centred over two quarters of the available width
    @Suppress("UNCHECKED_CAST")
    internal val lambda_2: @Composable BoxWithConstraintsScope.() -> Unit = composableLambdaInstance(-1704258545, false, @Composable { scope: BoxWithConstraintsScope ->
        val width = scope.maxWidth / 4
        // Labels 2, 3 and 4 centre on the three inner quarter marks, and the last box ends at four
        // steps, the full width.
        repeat(3) { index ->
            Text(
                text = (index + 2).toString(),
                modifier = Modifier
                    .padding(start = width * index)
                    .width(width * 2),
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }) as @Composable BoxWithConstraintsScope.() -> Unit
}

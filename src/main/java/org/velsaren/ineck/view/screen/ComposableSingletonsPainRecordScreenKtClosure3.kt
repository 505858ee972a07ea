/*
 * Draws the even tick labels 2, 4, 6 and 8 beneath a scale, reading the width from the enclosing
 * BoxWithConstraints and using a smaller font than the other labels.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsPainRecordScreenKtClosure3 : @Composable (BoxWithConstraintsScope) -> Unit {

    // Even scale labels 2..8, each centred over two fifths of the available width
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val width = scope.maxWidth / 5
        // Each label starts index steps in and spans two steps. With maxWidth 250dp the step is
        // 50dp, so label 2 centres at 50dp and label 8 at 200dp.
        repeat(4) { index ->
            Text(
                text = ((index + 1) * 2).toString(),
                modifier = Modifier
                    .padding(start = width * index)
                    .width(width * 2),
                color = Color.Black,
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

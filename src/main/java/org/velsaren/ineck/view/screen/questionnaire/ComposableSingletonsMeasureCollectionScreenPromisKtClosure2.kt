/*
 * Uses the same pattern as the 1..4 label object but works on quarters of maxWidth, producing
 * three labels that are separated only by their start padding.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

// Scale labels 2..4, each centred over half of the available width
internal object ComposableSingletonsMeasureCollectionScreenPromisKtClosure2 : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val itemWidth = scope.maxWidth / 4
        for (i in 0 until 3) {
            // Label i spans itemWidth * i to itemWidth * (i + 2), so it is centred at (i + 1)
            // quarters. The last label, 4, ends exactly at maxWidth.
            Text(
                text = (i + 2).toString(),
                modifier = Modifier
                    .padding(start = itemWidth * i)
                    .width(itemWidth * 2),
                fontSize = 12.sp,
                color = Color.Black,
                textAlign = TextAlign.Center
            )
        }
    }
}

/*
 * Draws the labels as a singleton composable function object that receives its scope as an
 * explicit parameter, so maxWidth is read from that parameter. No Row or Column wraps the Texts,
 * so only their start padding spreads them apart, and in a Box parent they overlap.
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

// Scale labels 1..4, each centred over two fifths of the available width
internal object ComposableSingletonsMeasureCollectionScreenPromisKtClosure : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        val itemWidth = scope.maxWidth / 5
        for (i in 0 until 4) {
            // Label i starts at itemWidth * i and is two items wide, so its centre is at itemWidth
            // * (i + 1). At 250 dp the centres are 50, 100, 150 and 200 dp.
            Text(
                text = (i + 1).toString(),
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

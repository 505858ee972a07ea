/*
 * Defines two top-level composable lambdas with BoxWithConstraintsScope as receiver. Their layout
 * and text match the two label singleton objects, but they read maxWidth from the receiver instead
 * of a parameter.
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

/**
 * Labels 1..4 on fifths. Each label is padded by i fifths and is two fifths wide, so its centre
 * lands at (i + 1) fifths. At 300 dp the centres are 60, 120, 180 and 240 dp.
 */
val subjects: @Composable (BoxWithConstraintsScope.() -> Unit) = {
    val itemWidth = maxWidth / 5
    for (i in 0 until 4) {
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

/**
 * Labels 2..4 on quarters. At 200 dp, itemWidth is 50 and the centres are at 50, 100 and 150 dp.
 * The last label's padding plus width is exactly 200 dp, so no label overflows.
 */
val subjectODIs: @Composable (BoxWithConstraintsScope.() -> Unit) = {
    val itemWidth = maxWidth / 4
    for (i in 0 until 3) {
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

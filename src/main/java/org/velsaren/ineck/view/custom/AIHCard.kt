/*
 * Draws a full-width card surface around the given content, padded by default on start, top and
 * end but not bottom. The enabled flag switches both its fill colour and its shadow.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun AIHCard(
    modifier: Modifier = Modifier,
    color: Color = Color.White,
    shape: Shape = RoundedCornerShape(12.dp),
    paddingValues: PaddingValues = PaddingValues(start = 18.dp, top = 14.dp, end = 18.dp),
    elevation: Dp = 3.dp,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // Padding comes before the caller's modifier, so caller settings act inside the padded
    // full-width area. When disabled, the fill turns transparent and elevation drops to 0.dp,
    // leaving no visible card behind the content.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .then(modifier)
        ,
        shape = shape,
        color = if (enabled) color else Color.Transparent,
        shadowElevation = if (enabled) elevation else 0.dp,
        content = content
    )
}

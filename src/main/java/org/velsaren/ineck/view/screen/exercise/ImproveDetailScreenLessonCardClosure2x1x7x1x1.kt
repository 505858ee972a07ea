/*
 * Column content that renders the captured string as a single Text in grey at 12 sp. The string is
 * fixed at construction, so each instance always shows the same text.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class ImproveDetailScreenLessonCardClosure2x1x7x1x1(
    private val text: String,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(lift: ColumnScope) {
        Text(
            text = text, color = Color(0xFF999999), fontSize = 12.sp
        )
    }
}

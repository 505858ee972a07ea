/*
 * Supplies a Row content block showing a single label in the current language, styled at 16 sp
 * with font weight 500.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import java.util.Locale

import org.velsaren.ineck.currentLocale

/**
 * Chinese text is chosen only when currentLocale equals Locale.CHINESE, and any other value gets
 * the English label.
 */
internal object ComposableSingletonsHistoryVitalSignsScreenKt1 {
    /**
     * Exposed to Java as a field on the object, with no getter generated.
     */
    @JvmField
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = if (currentLocale == Locale.CHINESE) "手动录入" else "Manual entry",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(500),
                color = Color(0XFFFFFFFF),
            ),
        )
    }
}

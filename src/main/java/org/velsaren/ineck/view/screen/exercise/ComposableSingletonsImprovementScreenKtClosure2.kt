/*
 * Renders the "Go to today" label at 12 sp in white with 90% opacity, picking Chinese or English
 * text from the app-wide currentLocale.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * Go to today text
 */
internal object ComposableSingletonsImprovementScreenKtClosure2 : @Composable (RowScope) -> Unit {
    /**
     * The RowScope goes unused, so the text takes no row weight or alignment.
     */
    @Composable
    override fun invoke(rowScope: RowScope) {
        // Chinese is chosen only when currentLocale equals Locale.CHINESE, which has language zh
        // and no country, so a value such as Locale.SIMPLIFIED_CHINESE does not match and gets the
        // English text.
        Text(
            text = if (currentLocale == Locale.CHINESE) "回到今天" else "Go to today",
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

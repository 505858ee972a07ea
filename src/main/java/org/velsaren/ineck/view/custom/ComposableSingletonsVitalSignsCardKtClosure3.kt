package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale
import org.velsaren.ineck.currentLocale

/**
 * Label of the confirm button.
 */
internal val ComposableSingletonsVitalSignsCardKtClosure3: @Composable RowScope.() -> Unit = {
    val confirmationText = if (currentLocale == Locale.CHINESE) "确认" else "Confirm"
    Text(
        text = confirmationText,
        modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
        color = Color.White,
        fontWeight = FontWeight.Light,
        textAlign = TextAlign.Center,
    )
}

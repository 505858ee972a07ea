/*
 * Shows a centered, light, white 14sp label whose wording depends on the app's currentLocale.
 */
package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.currentLocale

@Suppress("ClassName")
internal object ComposableSingletonsImprovementScreenKtClosure5 : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(
    p1: RowScope,
  ) {
    // Locale equality also compares country, so only a locale equal to Locale.CHINESE, with no
    // country set, gets the Chinese text, and all others get English.
    Text(
      text = if (currentLocale == Locale.CHINESE) "去绑定设备" else "Bind Device",
      color = Color.White,
      fontSize = 14.sp,
      fontWeight = FontWeight.Light,
      textAlign = TextAlign.Center,
    )
  }
}

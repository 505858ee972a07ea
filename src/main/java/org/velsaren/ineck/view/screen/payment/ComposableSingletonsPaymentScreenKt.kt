/*
 * Holds shared composable lambdas for the payment screen: an empty box slot, an action bar with
 * the pending-payment title, and the submit label. lambda_2 passes lambda_1 into ActionBar as its
 * last argument, and lambda_3 becomes the content of the bottom bar's pay button.
 */
package org.velsaren.ineck.view.screen.payment

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import org.velsaren.ineck.R
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.view.custom.ActionBar

internal object ComposableSingletonsPaymentScreenKt {
  // Empty content slot of the action bar.
  internal val lambda_1: @Composable BoxScope.() -> Unit = {}

  internal val lambda_2: @Composable () -> Unit = {
    val title = stringResource(R.string.pending_payment)
    val titleColor = Color(0xFF333333)
    ActionBar(title, true, Sizes.actionBarHeight, titleColor, Color.Transparent, true, lambda_1)
  }

  /**
   * White 14sp submit label, drawn on the orange fill of the pay button in the bottom bar.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    val text = stringResource(R.string.submit)
    val textColor = Color(0xFFFFFFFF)
    Text(
      text,
      style = TextStyle(
        color = textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight(400),
        letterSpacing = 0.49.sp,
      ),
    )
  }
}

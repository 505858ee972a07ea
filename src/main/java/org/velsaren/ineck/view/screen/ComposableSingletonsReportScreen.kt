package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.velsaren.ineck.R

/**
 * Composable lambdas of the report screen.
 */
object `ComposableSingletons$ReportScreenKt` {
  /** Gradient header background. */
  internal val lambda_1: @Composable BoxScope.() -> Unit = {
    Box(
      modifier = Modifier.fillMaxWidth()
        .height(527.dp)
        .background(
          brush = Brush.linearGradient(
            colors = listOf(
              Color(0xFF3654CD),
              Color(0xFF3F6CE3),
              Color(0xFF789AF7)
            )
          )
        )
    )
  }

  /** Calendar icon. */
  internal val lambda_2: @Composable () -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.img_report_calender),
      contentDescription = null,
      modifier = Modifier.padding(horizontal = 3.dp).size(width = 24.dp, height = 26.dp)
    )
  }
}

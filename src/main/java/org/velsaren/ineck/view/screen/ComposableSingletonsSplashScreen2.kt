package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.PagerScope
import org.velsaren.ineck.R

/**
 * Pager content of the splash screen: one image page per index, nothing for other indices.
 */
object ComposableSingletonsSplashScreen2Kt {
  /**
   * Only indices 0 to 3 draw an image, and the pages share captions in pairs. A pager with more
   * than four pages would show blank pages.
   */
  internal val lambda_1: @Composable PagerScope.(Int) -> Unit = { page: Int ->
    when (page) {
      0 -> ImageItem(R.drawable.splash1, stringResource(R.string.monitoring_cervical_vertebra))

      1 -> ImageItem(R.drawable.splash2, stringResource(R.string.monitoring_cervical_vertebra))

      2 -> ImageItem(R.drawable.splash3, stringResource(R.string.monitoring_lumbar))

      3 -> ImageItem(R.drawable.splash4, stringResource(R.string.monitoring_lumbar))
    }
  }
}

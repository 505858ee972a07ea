package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable

/**
 * Composable lambdas of the privacy and security screen; both render nothing.
 */
object ComposableSingletonsPrivacyAndsecurityScreenKt {
  /**
   * Both lambdas are empty, so passing either as a slot draws nothing.
   */
  internal val lambda_1: @Composable () -> Unit = {}

  internal val lambda_2: @Composable () -> Unit = {}
}

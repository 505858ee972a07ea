/*
 * Composable that calls BasePageView with an empty header lambda and an empty content lambda, so
 * it places nothing of its own inside the page.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable

import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.LoginUSAViewModel

@Composable
public fun LoginENValidationCodeScreen(viewModel: LoginUSAViewModel) {
  BasePageView(
    headerContent = {
    },
  ) {
  }
}

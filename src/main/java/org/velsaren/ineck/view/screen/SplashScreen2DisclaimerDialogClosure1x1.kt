/*
 * Offset callback that ignores its argument and does nothing when invoked.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.ui.geometry.Offset

internal object SplashScreen2DisclaimerDialogClosure1x1 : (Offset) -> Unit {
  override fun invoke(it: Offset) {
  }
}

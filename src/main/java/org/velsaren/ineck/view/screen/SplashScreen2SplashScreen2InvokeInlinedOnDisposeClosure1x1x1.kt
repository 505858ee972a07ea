/*
 * Disposal result for a DisposableEffect that sets the status bar back to visible when the effect
 * is disposed.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.DisposableEffectResult

import com.google.accompanist.systemuicontroller.SystemUiController

class SplashScreen2SplashScreen2InvokeInlinedOnDisposeClosure1x1x1(private val systemUiController: SystemUiController) : DisposableEffectResult {
  override fun dispose() {
    systemUiController.isStatusBarVisible = true
  }
}

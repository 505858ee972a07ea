/*
 * Finishes the shared activity when invoked, closing that screen.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.activity

internal object SplashScreen2DisclaimerDialogClosure2x1x3 : () -> Unit {
  override fun invoke() {
    activity.finish()
  }
}

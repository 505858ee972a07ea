/*
 * Dismiss callback for the birthday dialog, which hides it by setting the shared visibility state
 * to false.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x8x1(birthdayDialogVisibleDelegate: MutableState<Boolean>) :
  Function0<Unit> {
  /**
   * Writes go through to the MutableState, so the dialog recomposes away.
   */
  private var birthdayDialogVisible: Boolean by birthdayDialogVisibleDelegate

  override fun invoke() {
    birthdayDialogVisible = false
  }
}

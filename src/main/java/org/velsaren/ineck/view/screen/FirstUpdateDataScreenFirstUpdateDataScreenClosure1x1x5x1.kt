/*
 * Click callback that opens the birthday dialog by setting the shared visibility state to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x1x5x1(birthdayDialogVisibleDelegate: MutableState<Boolean>) :
  Function0<Unit> {
  /**
   * Delegates to the MutableState, so a write here recomposes every reader of that state.
   */
  private var birthdayDialogVisible: Boolean by birthdayDialogVisibleDelegate

  override fun invoke() {
    birthdayDialogVisible = true
  }
}

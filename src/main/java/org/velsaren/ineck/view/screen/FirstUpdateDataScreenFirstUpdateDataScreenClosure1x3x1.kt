package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Dismiss callback for the sex dialog, which hides it by setting the shared visibility state to
 * false.
 */
internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x3x1(private val sexBottomDialogVisibleDelegate: MutableState<Boolean>) :
  Function0<Unit> {
  /**
   * Writes go through to the MutableState, so the dialog recomposes away.
   */
  private var sexBottomDialogVisible: Boolean by sexBottomDialogVisibleDelegate

  override fun invoke() {
    sexBottomDialogVisible = false
  }
}

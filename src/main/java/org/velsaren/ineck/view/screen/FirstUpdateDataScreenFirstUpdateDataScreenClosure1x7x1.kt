package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Dismiss callback for the weight bottom sheet, which hides it by setting the shared visibility
 * state to false.
 */
internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x7x1(
  private val weightBottomVisibleDelegate: MutableState<Boolean>
) :
  Function0<Unit> {
  /**
   * Writes go through to the MutableState, so the sheet recomposes away.
   */
  private var weightBottomVisible: Boolean by weightBottomVisibleDelegate

  override fun invoke() {
    weightBottomVisible = false
  }
}

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

/**
 * Dismiss callback for the height bottom sheet, which hides it by setting the shared visibility
 * state to false.
 */
internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x5x1(
  private val heightBottomVisibleDelegate: MutableState<Boolean>
) :
  Function0<Unit> {
  /**
   * Writes go through to the MutableState, so the sheet recomposes away.
   */
  private var heightBottomVisible: Boolean by heightBottomVisibleDelegate

  override fun invoke() {
    heightBottomVisible = false
  }
}

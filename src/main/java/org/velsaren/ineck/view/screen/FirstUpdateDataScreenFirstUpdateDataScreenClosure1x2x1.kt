/*
 * Turns a picked list position from the sex dialog into a Gender on the view model, then closes
 * that dialog through the shared visibility state.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import org.velsaren.ineck.model.angles.Gender
import org.velsaren.ineck.viewmodel.CreateAccountViewModel

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x2x1(
  private val viewModel: CreateAccountViewModel,
  private val sexBottomDialogVisibleDelegate: MutableState<Boolean>
) :
  Function1<Int, Unit> {
  private var sexBottomDialogVisible: Boolean by sexBottomDialogVisibleDelegate
  override fun invoke(position: Int) {
    // Position 0 maps to M and 1 to F, and any other index maps to U; for example, 2 or -1 gives
    // Gender.U.
    viewModel.gender = (
      when (position) {
        0 -> Gender.M
        1 -> Gender.F
        else -> Gender.U
      }
    )
    // The dialog closes for every position, because no branch returns early.
    sexBottomDialogVisible = false
  }
}

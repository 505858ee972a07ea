/*
 * Composable content that shows the birthday DatePickerDialog. It is seeded with the view model's
 * current birthdate and bounded above by the present moment. Confirming stores the picked date and
 * closes the dialog; cancelling only closes it.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import java.util.Calendar
import org.velsaren.ineck.view.dialog.DatePickerDialog
import org.velsaren.ineck.viewmodel.CreateAccountViewModel

internal class FirstUpdateDataScreenFirstUpdateDataScreenClosure1x9(
  private val viewModel: CreateAccountViewModel,
  private val birthdayDialogVisibleDelegate: MutableState<Boolean>
) :
  @Composable () -> Unit {
  private var birthdayDialogVisible: Boolean by birthdayDialogVisibleDelegate

  @Composable
  override fun invoke() {
    val currentDate = viewModel.birthdate
    // A new Calendar is taken on every recomposition, so the upper bound is the current time
    // whenever this runs.
    val maxDate = Calendar.getInstance()
    // Keyed on viewModel, so the same lambda is reused across recompositions until the view model
    // instance changes.
    val onDateSelected: (Calendar) -> Unit = remember(viewModel) {
      { birthdate: Calendar ->
        viewModel.birthdate = birthdate
        birthdayDialogVisible = false
      }
    }
    // Remembered with no key, so it is created once for this composition position.
    val onDismiss: () -> Unit = remember {
      { birthdayDialogVisible = false }
    }
    DatePickerDialog(
      initialCalendar = currentDate,
      maxCalendar = maxDate,
      onConfirmClick = onDateSelected,
      onCancelClick = onDismiss
    )
  }
}

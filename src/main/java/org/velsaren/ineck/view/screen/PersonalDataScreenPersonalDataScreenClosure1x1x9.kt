/*
 * Composable body of the birthday dialog, which shows a date picker that starts at the current
 * birthday calendar. Confirming stores the chosen Calendar through the view model's setBirthday
 * and then hides the dialog. Cancelling only hides it. Both paths clear the same shared visibility
 * flag.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import java.util.Calendar

import org.velsaren.ineck.view.dialog.DatePickerDialog
import org.velsaren.ineck.viewmodel.PersonalDataViewModel

internal class PersonalDataScreenPersonalDataScreenClosure1x1x9(
    private val viewModel: PersonalDataViewModel,
    private val calendarState: State<Calendar>,
    private val birthdayDialogVisible: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val initialDate: Calendar = calendarState.value
        // Calendar.getInstance holds the current date and time, so the picker's maximum is the
        // moment this composes. A new instance is created on every recomposition.
        val selectableDates: Calendar = Calendar.getInstance()
        DatePickerDialog(
            initialCalendar = initialDate,
            maxCalendar = selectableDates,
            onConfirmClick = { it: Calendar ->
                viewModel.setBirthday(it)
                birthdayDialogVisible.value = false
            },
            onCancelClick = {
                birthdayDialogVisible.value = false
            }
        )
    }
}

/*
 * Collects a new account's name, gender, height, weight and birthday into a shared
 * CreateAccountViewModel, then sends them with updateAccountToServer. Name is edited inline; every
 * other field is an AIHTextButton whose click sets a remembered Boolean flag, and the matching
 * dialog below the Column receives that flag. Each dialog writes its choice back into the view
 * model and clears the flag. The height and weight labels, and the unit index given to their
 * dialogs, depend on user.isHeightMetric and user.isWeightMetric.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.Gender
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.getLocaleDate
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHTextButton
import org.velsaren.ineck.view.custom.AIHTextField
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.dialog.ChooseBottomDialog
import org.velsaren.ineck.view.dialog.DatePickerDialog
import org.velsaren.ineck.viewmodel.CreateAccountViewModel
import org.velsaren.ineck.viewmodel.user

@Composable
fun FirstUpdateDataScreen() {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so every field
    // edited here survives recomposition and is read back by the same object on upload.
    val viewModel = viewModel<CreateAccountViewModel>()
    // These lists are handed to the closure objects below; metric comes first, matching the index
    // 0 passed to each dialog for metric and 1 for imperial.
    val weightUnitArray = listOf("kg", "lbs")
    val heightUnitArray = listOf("cm", "inches")
    val scrollState = rememberScrollState()

    BasePageView(modifier = Modifier.padding(horizontal = 30.dp, vertical = 12.dp),
        title = stringResource(id = R.string.base_data_edit)
    ) {
        // Each flag is wrapped in remember so it survives recomposition of the BasePageView
        // content; all start false, so no dialog shows on first composition. Only .value is ever
        // changed.
        var isGenderDialogShow = remember {
            mutableStateOf(false)
        }
        var isHeightDialogShow = remember {
            mutableStateOf(false)
        }
        var isWeightDialogShow = remember {
            mutableStateOf(false)
        }
        var isBirthdayDialogShow = remember {
            mutableStateOf(false)
        }

        // verticalScroll lets the form and the Next button stay reachable when the fields are
        // taller than the screen.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(text = stringResource(id = R.string.name),
                modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp))

            //姓名
            AIHTextField(value = viewModel.name, onValueChange = {
                viewModel.name = it
            }, placeholder = stringResource(id = R.string.write_real_name), shape = CircleShape)

            //性别
            Text(text = stringResource(id = R.string.gender),
                modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp))
            // The click only raises the flag; the gender itself changes only in the
            // ChooseBottomDialog callback.
            AIHTextButton(text = viewModel.gender.text,
                onClick = {
                    isGenderDialogShow.value = true
                }
            )

            //身高 根据用户选择的身高单位展示（公制/英制）
            if (user.isHeightMetric) {
                Text(text = stringResource(id = R.string.height_cm),
                    modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp) )
            } else {
                Text(text = stringResource(id = R.string.height_in),
                    modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp) )
            }
            // If height holds a fraction, toInt drops it for display, e.g. 172.8 is shown as 172.
            // The stored value is not changed.
            AIHTextButton(text = viewModel.height.toInt().toString(),
                onClick = {
                    isHeightDialogShow.value = true
                }
            )

            //体重 公制单位使用kg，英制单位使用lb
            if (user.isWeightMetric) {
                Text(text = stringResource(id = R.string.weight_kg),
                    modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp))
            } else {
                Text(text = stringResource(id = R.string.weight_lb),
                    modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp))
            }
            // Unlike height, weight is shown with toString, so any fraction stays visible.
            AIHTextButton(text = viewModel.weight.toString(),
                onClick = {
                    isWeightDialogShow.value = true
                }
            )

            //生日
            Text(text = stringResource(id = R.string.birthday),
                modifier = Modifier.padding(start = 10.dp, top = 25.dp, bottom = 10.dp))
            // The button text is the stored birthdate formatted by getLocaleDate; it refreshes
            // once updateBirthdate changes the view model.
            AIHTextButton(text = getLocaleDate(viewModel.birthdate),
                onClick = {
                    isBirthdayDialogShow.value = true
                }
            )

            // Uploads whatever the view model holds at the time of the click.
            AIHButton(text = stringResource(id = R.string.next_step),
                modifier = Modifier
                    .padding(top = 50.dp)
                    .fillMaxWidth()
                    .height(40.dp),
                onClick = {
                    viewModel.updateAccountToServer(onSuccess = {})
                }
            )
        }

        //性别
        val genderOptions = stringArrayResource(id = R.array.gender)
        // The picked index is used directly in Gender.entries, so R.array.gender must list its
        // options in the same order and count as the enum. A longer array would throw
        // IndexOutOfBoundsException, and a reordered one would store the wrong gender.
        ChooseBottomDialog(isGenderDialogShow.value,
            array = genderOptions,
            onClick = {
                viewModel.gender = Gender.entries[it]
                isGenderDialogShow.value = false
            }, onCancel = {
                isGenderDialogShow.value = false
            })

        //身高
        InputHeightBottomDialog(isHeightDialogShow.value,
            stringResource(id = R.string.height),
            "0",
            localeResources.getString(R.string.input_height),
            if (user.isHeightMetric) 0 else 1, //英制1， 公制0
            FirstUpdateDataScreenFirstUpdateDataScreenClosure1x4(heightUnitArray, viewModel, isHeightDialogShow),
            {
                // Cancel only closes the dialog and leaves the stored height unchanged.
                isHeightDialogShow.value = false
            })

        //体重
        InputWeightBottomDialog(isWeightDialogShow.value,
            stringResource(id = R.string.weight),
            "0",
            localeResources.getString(R.string.input_weight),
            if (user.isWeightMetric) 0 else 1, //公制0，英制1
            FirstUpdateDataScreenFirstUpdateDataScreenClosure1x6(weightUnitArray, viewModel, isWeightDialogShow),
            {
                // As with height, cancelling leaves the stored weight unchanged.
                isWeightDialogShow.value = false
            })

        //生日
        if (isBirthdayDialogShow.value) {
            // The dialog sits outside the scrolling Column, so it is not scrolled with the form.
            // It is composed only while the flag is true.
            AIHBottomDialog(
                onDismissRequest = {
                    isBirthdayDialogShow.value = false
                }
            ){
                // Because the dialog leaves the composition whenever the flag is false, these
                // remembered values are seeded again from the view model on every opening, not
                // kept from the last one.
                val year = remember {
                    mutableStateOf(viewModel.getYearFromDate())
                }
                val month = remember {
                    mutableStateOf(viewModel.getMonthFromDate())
                }
                val day = remember {
                    mutableStateOf(viewModel.getDayOfMonthFromDate())
                }

                // The picker's month is zero-based, hence the + 1: a January pick (0) is stored as
                // 1. The view model is updated before the flag is cleared, so the birthday button
                // shows the new date as the dialog closes.
                DatePickerDialog(
                    onConfirmClick = {
                        year.value = it.year
                        month.value = it.month + 1
                        day.value = it.date
                        viewModel.updateBirthdate(year.value, month.value, day.value)
                        isBirthdayDialogShow.value = false
                    }
                )
            }
        }
    }
}

/*
 * Builds the personal-information screen: a column of tappable rows that show fields of the shared
 * `user` object, each row opening its own bottom dialog. Each dialog's visibility is a remembered
 * boolean. The gender, birthdate and name dialogs write the new value into `user` and then call
 * `saveUserInfo` with a callback that clears the flag, so these dialogs close only when the view
 * model runs that callback; cancel or dismiss just clears the flag. The picture row passes the
 * chosen option to the view model's album or camera method. Height and weight confirmations go to
 * closure objects built from the unit list, the view model and the flag. A separate dialog, driven
 * by the view model's `showPowerDialogVisibleState`, shows the camera-permission prompt.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.Gender
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.dialog.ChooseBottomDialog
import org.velsaren.ineck.viewmodel.PersonalDataViewModel
import org.velsaren.ineck.viewmodel.user

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PersonalDataScreen() {
    // `viewModel()` returns the instance scoped to the current ViewModelStoreOwner, so every
    // recomposition of this screen works with the same view model and its state.
    val myViewModel: PersonalDataViewModel = viewModel()
    // Runs on every composition of this function, not just once.
    LogUtil.d("userInMemory :$user")
    // Index 0 is the metric unit in both lists, which matches the `selected` mapping below (0 when
    // the metric flag is set, otherwise 1).
    val weightUnits = listOf("kg", "lbs")
    val heightUnits = listOf("cm", "inches")

    BasePageView(
        modifier = Modifier.background(Color(0xFFE7E7E7)),
        title = stringResource(R.string.personal_information),
        showBackIcon = true,
    ) {

        // These three flags are created outside the Column because the name, height and weight
        // dialogs are composed after the Column, though still inside the page content.
        val nameBottomDialogVisible = remember { mutableStateOf(false) }
        val heightBottomDialogVisible = remember { mutableStateOf(false) }
        val weightBottomDialogVisible = remember { mutableStateOf(false) }

        Column(Modifier.fillMaxSize(), Arrangement.Top, Alignment.Start) {
            Spacer(Modifier.height(13.dp))

            // Visibility of the picture-source chooser; it is shown only after a tap on the first
            // row.
            val cameraBottomDialogVisible = remember { mutableStateOf(false) }
            val cameraOptions = stringArrayResource(R.array.camera)
            // The chooser reports the index of the tapped entry in `cameraOptions` to `onClick`.
            ChooseBottomDialog(cameraBottomDialogVisible.value,
                array = cameraOptions,
                onClick = {
                    when (it) {
                        // Index 0 opens the album, and every other index opens the camera. The
                        // flag is cleared right after either call without waiting for a result.
                        0 -> {
                            myViewModel.getPictureFromAlbum()
                        }

                        else -> {
                            // Reached for index 1, and for any higher index if the array has more
                            // entries.
                            myViewModel.getPictureFromCamera()
                        }
                    }
                    cameraBottomDialogVisible.value = false
                },
                onCancel = {
                    cameraBottomDialogVisible.value = false
                })

            // Item 1
            Item(
                title = stringResource(R.string.profile_picture),
                onClick = { cameraBottomDialogVisible.value = true },
            ) {
            }
            // Item 2
            Item(stringResource(R.string.name), onClick = {
                nameBottomDialogVisible.value = true
            }) {
                // The name is read from `user` when this content composes, so a saved change
                // appears on the next recomposition, for example the one caused by clearing a
                // dialog flag.
                Text(
                    user.name, color = Color.Gray, fontSize = 17.sp, fontWeight = FontWeight.Light
                )
            }
            // Item 3
            val genderBottomDialogVisible = remember { mutableStateOf(false) }
            // The tapped index is used as a position in `Gender.entries`, so this array must list
            // genders in the enum's declaration order; an index past the last constant throws
            // IndexOutOfBoundsException.
            val genderOptions = stringArrayResource(R.array.gender)
            ChooseBottomDialog(genderBottomDialogVisible.value,
                array = genderOptions,
                onClick = {
                    user.gender = Gender.entries[it].name
                    myViewModel.saveUserInfo {
                        // The chooser stays open until `saveUserInfo` invokes this callback.
                        genderBottomDialogVisible.value = false
                    }
                },
                onCancel = {
                    genderBottomDialogVisible.value = false
                })
            // `Item` also draws its own grey chevron because `nextIconVisible` defaults to true;
            // the content below adds the image next to the value.
            Item(
                title = stringResource(R.string.gender), onClick = {
                    genderBottomDialogVisible.value = true
                }) {
                // Shows the stored string as it is, which is the enum constant name written above,
                // not the localized option text.
                Text(
                    text = user.gender.toString(),
                    color = Color.Gray,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Light
                )
                Spacer(Modifier.width(5.dp))
                Image(painterResource(R.drawable.img_next), null, Modifier.size(16.dp))
            }
            // Item 4
            val dateOfBirthState = remember { mutableStateOf(false) }
            // Read on every composition, so the row and the picker always reflect the current
            // `user.birthdate`.
            val birthday = user.birthdate
            // Starts at the current time, so a blank or unparsable birthdate opens the picker on
            // today.
            val calendar = Calendar.getInstance()
            // A blank string skips parsing and marks the date as unset, so the row shows the
            // placeholder text.
            if (!birthday.isBlank()) {
                try {
                    // The first format matches full timestamps, e.g. "1990-05-17T00:00:00.000Z".
                    // The 'Z' is a quoted literal, so it is matched as a character and not read as
                    // a zone; the fields are read in the device's default zone.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    val birthdate = simpleDateFormat.parse(birthday)
                    // `parse` either returns a date or throws ParseException, and both cases are
                    // handled inside this try.
                    calendar.time = birthdate!!
                    dateOfBirthState.value = true
                } catch (e: Exception) {
                    // The fallback handles plain dates such as "1990-05-17", which is the form
                    // this screen itself saves.
                    try {
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val birthdate = simpleDateFormat.parse(birthday)
                        calendar.time = birthdate!!
                        dateOfBirthState.value = true
                    } catch (e: Exception) {
                        // Text that matches neither format leaves the calendar at now and the row
                        // showing the placeholder.
                        dateOfBirthState.value = false
                    }
                }
            } else {
                dateOfBirthState.value = false
            }
            // Wraps the calendar built in this composition in a State, so the dialog content
            // always reads the latest parse result rather than one captured earlier.
            val dateOfBirthCalendar = rememberUpdatedState(newValue = calendar)
            val dateOfBirthBottomDialogVisible = remember { mutableStateOf(false) }
            // The dialog content leaves composition when closed, so the picker state below is
            // created again, with a fresh initial date, each time it opens.
            if (dateOfBirthBottomDialogVisible.value) {
                AIHBottomDialog(onDismissRequest = {
                    dateOfBirthBottomDialogVisible.value = false
                }) {
                    // Fixed 360dp height: the picker takes the space left after the 40dp button
                    // row.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(360.dp),
                        Arrangement.Top,
                        Alignment.CenterHorizontally
                    ) {
                        // The material DatePicker treats millis as a UTC date. Adding the zone and
                        // DST offsets moves local midnight onto the same UTC date. Example at
                        // UTC+8: local 1990-05-17 00:00 is 1990-05-16T16:00Z; adding 8 h gives
                        // 1990-05-17T00:00Z, so the 17th is preselected.
                        val datePickerState = rememberDatePickerState(
                            initialSelectedDateMillis = dateOfBirthCalendar.value.let { it.timeInMillis + it.get(Calendar.ZONE_OFFSET) + it.get(Calendar.DST_OFFSET) }
                        )
                        // With the mode toggle hidden, only the calendar view is offered and there
                        // is no text-entry mode.
                        DatePicker(
                            state = datePickerState,
                            title = {
                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(12.dp)
                                        .height(52.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        stringResource(R.string.select_date),
                                        color = Color.Gray
                                    )
                                }
                            },
                            modifier = Modifier
                                .weight(1f),
                            showModeToggle = false,
                        )
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                                .height(40.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Cancel closes the dialog without touching `user`.
                            Box(Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .clickable {
                                    dateOfBirthBottomDialogVisible.value = false
                                }, contentAlignment = Alignment.Center) {
                                Text(
                                    stringResource(R.string.cancel),
                                    color = Color.Gray,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                            Spacer(Modifier.width(10.dp))
                            Box(Modifier
                                .fillMaxHeight()
                                .weight(1f)
                                .clickable {
                                    // If no date is selected, nothing happens and the dialog stays
                                    // open.
                                    datePickerState.selectedDateMillis?.let {
                                        // The picker's millis are midnight UTC, so they are
                                        // formatted in UTC to keep the same calendar day. Example:
                                        // 1990-05-17T00:00Z becomes "1990-05-17", which the
                                        // fallback format above reads back.
                                        user.birthdate = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(it)

                                        // Closes only once the save reports back through this
                                        // callback.
                                        myViewModel.saveUserInfo {
                                            dateOfBirthBottomDialogVisible.value = false
                                        }
                                    }
                                }, contentAlignment = Alignment.Center) {
                                Text(
                                    stringResource(R.string.confirm),
                                    color = Color(0xFF1E4BDF),
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }
            // Tapping opens the picker dialog defined above.
            Item(stringResource(R.string.date_of_birth),
                onClick = { dateOfBirthBottomDialogVisible.value = true }) {
                Text(
                    if (dateOfBirthState.value) {
                        // Formats the parsed calendar in the default zone, the same zone the
                        // parsing above used, so the stored day is shown.
                        SimpleDateFormat("yyyy-MM-dd").format(dateOfBirthCalendar.value.time)
                    } else {
                        // Placeholder shown while no parsable birthdate exists.
                        stringResource(R.string.font_select)
                    }, color = Color.Gray, fontSize = 17.sp, fontWeight = FontWeight.Light
                )
                Spacer(Modifier.width(5.dp))
                Image(
                    painterResource(R.drawable.img_next), null, Modifier.size(16.dp)
                )
            }
            // Item 5
            Item(stringResource(R.string.height), onClick = {
                heightBottomDialogVisible.value = true
            }) {
                // A null height shows as 0. The unit comes from the metric flag, e.g. 170 with the
                // flag set reads "170 cm".
                Text(
                    "${(user.height ?: 0)} ${(if (user.isHeightMetric) "cm" else "inches")}",
                    color = Color.Gray,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Light
                )
            }
            // Item 6
            Item(stringResource(R.string.weight), onClick = {
                weightBottomDialogVisible.value = true
            }) {
                // Same rule as height: a null weight shows 0, e.g. 65 with the metric flag unset
                // reads "65 lbs".
                Text(
                    "${(user.weight ?: 0)} ${(if (user.isWeightMetric) "kg" else "lbs")}",
                    color = Color.Gray,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Light
                )
            }
        }

        // Name of patient
        InputNameBottomDialog(visible = nameBottomDialogVisible.value,
            title = stringResource(R.string.name),
            defaultValue = user.name,
            placeholder = localeResources.getString(R.string.input_name),
            onClick = {
                user.name = it
                myViewModel.saveUserInfo {
                    // The name dialog stays open until the save invokes this callback.
                    nameBottomDialogVisible.value = false
                }
            },
            onCancel = { nameBottomDialogVisible.value = false })

        // Height
        InputHeightBottomDialog(visible = heightBottomDialogVisible.value,
            title = stringResource(R.string.height),
            defaultValue = user.height.toString(),
            placeholder = localeResources.getString(R.string.input_height),
            selected = if (user.isHeightMetric) 0 else 1,
            onClick = PersonalDataScreenPersonalDataScreenClosure1x4(heightUnits, myViewModel, heightBottomDialogVisible),
            onCancel = { heightBottomDialogVisible.value = false })

        // Weight
        InputWeightBottomDialog(visible = weightBottomDialogVisible.value,
            title = stringResource(R.string.weight),
            defaultValue = user.weight.toString(),
            placeholder = localeResources.getString(R.string.input_weight),
            selected = if (user.isWeightMetric) 0 else 1,
            onClick = PersonalDataScreenPersonalDataScreenClosure1x6(weightUnits, myViewModel, weightBottomDialogVisible),
            onCancel = { weightBottomDialogVisible.value = false })
    }

    // Composed beside the page rather than inside it, so the permission prompt can appear over the
    // whole screen whenever the view model sets its flag.
    ShowPowerDialog(myViewModel)
}

/**
 * Draws one settings row: the title on the left, caller content plus an optional chevron on the
 * right, and a divider below. It is a ColumnScope extension, so it can only be used inside a
 * Column.
 */
@Composable
private fun ColumnScope.Item(
    title: String, nextIconVisible: Boolean = true, onClick: () -> Unit = {}, content: @Composable
    RowScope.() -> Unit
) {
    // `clickable` comes before `padding` in the chain, so the tap area covers the whole 52dp row
    // including the side padding.
    Box(Modifier
        .fillMaxWidth()
        .height(52.dp)
        .background(Color.White)
        .clickable {
            onClick.invoke()
        }
        .padding(start = 16.dp, end = 20.dp)) {
        // The title and the right-hand Row are both aligned inside one Box, so they share the same
        // space and are not laid out one after the other.
        Text(
            title,
            Modifier.align(Alignment.CenterStart),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Light
        )
        // The content and the chevron sit together at the end edge, vertically centred.
        Row(Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            content()
            if (nextIconVisible) {
                Spacer(Modifier.width(5.dp))
                Icon(
                    painterResource(R.drawable.img_next), null, Modifier.size(16.dp), tint = Color(0xFFD6D6D6)
                )
            }
        }
    }
    // Drawn after the Box, so each row is followed by its own divider.
    AIHDivider()
}

/**
 * Composes nothing while `visible` is false. The typed text lives in a `remember` inside the
 * dialog content, so it starts again from `defaultValue` on each opening. Confirm passes the raw
 * text to `onClick` without trimming or checks, and the dialog never hides itself: the caller must
 * clear `visible`.
 */
@Composable
fun InputNameBottomDialog(
    visible: Boolean,
    title: String,
    defaultValue: String = "",
    placeholder: String = "",
    onClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    if (visible) {
        // Dismissing by tapping outside or pressing back is treated as cancel.
        AIHBottomDialog(onDismissRequest = { onCancel() }) {
            val inputState = remember { mutableStateOf(defaultValue) }
            val focusRequester = remember { FocusRequester() }
            Row(
                Modifier
                    .imePadding()
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title)
                Spacer(Modifier.width(50.dp))
                // `weight(1f)` makes the field take all width left between the title and the
                // confirm label.
                BasicTextField(
                    value = inputState.value,
                    onValueChange = { inputState.value = it },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                ) { innerTextField ->
                    Box {
                        innerTextField()
                        // The placeholder is drawn over the field only while the text is empty.
                        if (inputState.value.isEmpty()) {
                            Text(placeholder, color = Color.Gray)
                        }
                    }
                }
                // `inputState` is read when the tap happens, so the latest typed text is passed,
                // even though the gesture detector is keyed on Unit and is not restarted.
                Text(localeResources.getString(R.string.confirm),
                    modifier = Modifier.pointerInput(Unit) {
                        detectTapGestures {
                            onClick.invoke(inputState.value)
                        }
                    })
            }
            // Runs after every composition of this dialog content, so focus, and with it the
            // keyboard, is requested again after each recomposition such as a keystroke.
            SideEffect {
                focusRequester.requestFocus()
            }
        }
    }
}

/**
 * Generic numeric entry with a unit dropdown built from `endText`. Confirm sends the text and the
 * selected unit index separated by a space, e.g. "72 1" when the second unit is chosen. The unit
 * index always starts at 0, and the default single-entry list keeps index 0 valid.
 */
@Composable
fun InputNumberBottomDialog(
    visible: Boolean,
    title: String,
    defaultValue: String = "",
    placeholder: String = "",
    endText: List<String> = listOf(""),
    onClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    if (visible) {
        AIHBottomDialog(onDismissRequest = { onCancel() }) {
            val inputState = remember { mutableStateOf(defaultValue) }
            val focusRequester = remember { FocusRequester() }
            // Whether the unit dropdown is expanded.
            val endTextSelectorState = remember { mutableStateOf(false) }
            // Position in `endText` of the shown unit; an empty `endText` makes the lookup below
            // throw.
            val endTextSelectedIndex = remember { mutableIntStateOf(0) }
            Row(
                Modifier
                    .imePadding()
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title)
                Spacer(Modifier.width(10.dp))
                // The phone keyboard type offers digits plus a few symbols, but the field itself
                // accepts any text.
                BasicTextField(
                    value = inputState.value,
                    onValueChange = { inputState.value = it },
                    modifier = Modifier.focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                ) { innerTextField ->
                    Box {
                        innerTextField()
                        if (inputState.value.isEmpty()) {
                            Text(placeholder, color = Color.Gray)
                        }
                    }
                }
                // The unit label is also the anchor of the dropdown, so the menu opens next to it.
                Box(Modifier
                    .padding(start = 2.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White)
                    .clickable {
                        endTextSelectorState.value = true
                    }, contentAlignment = Alignment.Center) {
                    Text(endText[endTextSelectedIndex.intValue], color = Color.Black, fontSize = 16.sp)
                    DropdownMenu(
                        modifier = Modifier
                            .background(Color.White),
                        expanded = endTextSelectorState.value,
                        onDismissRequest = {
                            endTextSelectorState.value = false
                        },
                    ) {
                        // One item per unit; choosing one stores its index and collapses the menu.
                        endText.forEachIndexed { index, s ->
                            DropdownMenuItem(text = { Text(s) }, onClick = {
                                endTextSelectedIndex.intValue = index
                                endTextSelectorState.value = false
                            })
                        }
                    }
                }
                // Pushes the confirm label to the end of the row.
                Spacer(Modifier.weight(1f))

                Text(localeResources.getString(R.string.confirm),
                    modifier = Modifier.pointerInput(Unit) {
                        detectTapGestures {
                            // The index is sent, not the unit text, so the receiver must map it
                            // back through its own unit list.
                            onClick.invoke("${inputState.value} ${endTextSelectedIndex.intValue}")
                        }
                    })
            }
            SideEffect {
                focusRequester.requestFocus()
            }
        }

    }
}

/**
 * Shown only while the view model's flag is true; dismissing clears that flag. The message is
 * chosen by comparing `currentLocale` with `Locale.CHINESE`, which is language "zh" with no
 * country, so only that exact locale gets the first text and every other locale, a zh locale with
 * a country included, gets the English text.
 */
@Composable
private fun ShowPowerDialog(viewModel: PersonalDataViewModel) {
    if (viewModel.showPowerDialogVisibleState) {
        Dialog(onDismissRequest = { viewModel.showPowerDialogVisibleState = false }) {
            Column(Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)) {
                Spacer(Modifier.height(20.dp))
                Text(
                    if (currentLocale == Locale.CHINESE) {
                        "AIH\u9700\u8981\u4f7f\u7528\u76f8\u673a\u6743\u9650\u4ee5\u4f7f\u7528\u76f8\u673a\u76d1\u6d4b\u548c\u626b\u4e00\u626b\u529f\u80fd"
                    } else {
                        "AIH needs to use camera permissions to use camera monitoring and scanning functions."
                    },
                    Modifier.padding(horizontal = 40.dp),
                    Color(0xFF333333),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(20.dp))
                AIHDivider()
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable {
                                // Cancel passes null, while confirm passes a callback that posts
                                // the "openCamera" message; neither button clears the dialog flag
                                // here.
                                viewModel.toWIFISetting(null)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                    // A vertical divider between the two equal-width halves.
                    AIHDivider(isVertical = true)
                    // Confirm
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable {
                                // The camera message is posted only if the view model invokes this
                                // callback.
                                viewModel.toWIFISetting {
                                    viewModel.addMes("userMessage", "openCamera")
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.confirm),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Weight entry with a fixed kg/lbs selector whose start index comes from `selected` (0 kg, 1 lbs);
 * a value outside 0..1 throws when the label is looked up. Text changes, the menu items and the
 * confirm tap are handled by closure objects built from this dialog's states, so what reaches
 * `onClick` is decided by those objects. Like the others, it does not hide itself.
 */
@Composable
fun InputWeightBottomDialog(
    visible: Boolean,
    title: String,
    defaultValue: String = "",
    placeholder: String = "",
    selected: Int = 0,
    onClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    if (visible) {
        AIHBottomDialog(onDismissRequest = { onCancel() }) {
            val focusRequester = remember { FocusRequester() }
            // Selector
            val selectorState = remember { mutableStateOf(false) }
            // The order must match the caller's `selected` mapping and its `weightUnits` list.
            val selectedOptions = listOf("kg", "lbs")
            val selectedIndex = remember { mutableIntStateOf(selected) }
            // Input
            val inputState = remember { mutableStateOf(defaultValue) }
            // Logs the current text on every composition of the dialog.
            LogUtil.i("weight init: ${inputState.value}")
            Row(
                Modifier
                    .imePadding()
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title)
                Spacer(Modifier.width(10.dp))
                // Edits go through an object that receives `inputState`, so whatever it does with
                // the text decides what the field shows.
                BasicTextField(
                    value = inputState.value,
                    onValueChange = PersonalDataScreenInputWeightBottomDialogClosure2x1x1x1(inputState),
                    modifier = Modifier.focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                ) { innerTextField ->
                    Box {
                        innerTextField()
                        if (inputState.value.isEmpty()) {
                            Text(placeholder, color = Color.Gray)
                        }
                    }
                }
                Box(Modifier
                    .padding(start = 2.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White)
                    .clickable {
                        selectorState.value = true
                    }, contentAlignment = Alignment.Center) {
                    Text(selectedOptions[selectedIndex.intValue], color = Color.Black, fontSize = 16.sp)
                    // The menu body is an object built from the options, the selected index, the
                    // input text and the expanded flag, and it is invoked with this ColumnScope as
                    // receiver.
                    DropdownMenu(
                        modifier = Modifier.background(Color.White),
                        expanded = selectorState.value,
                        onDismissRequest = {
                            selectorState.value = false
                        },
                    ) { PersonalDataScreenInputWeightBottomDialogClosure2x1x4x2(selectedOptions, selectedIndex, inputState, selectorState)(this) }
                }
                Spacer(Modifier.weight(1f))

                Text(localeResources.getString(R.string.confirm),
                    modifier = Modifier.pointerInput(Unit, PersonalDataScreenInputWeightBottomDialogClosure2x1x5x1(onClick, inputState, selectedIndex)))
            }
            // Focus is requested again after every composition, the same as in the other input
            // dialogs.
            SideEffect {
                focusRequester.requestFocus()
            }
        }

    }
}

/**
 * Height counterpart of the weight dialog, with a fixed cm/inches selector where `selected` 0
 * means cm and 1 means inches. Text edits, menu items and the confirm tap are delegated to closure
 * objects built from the same states.
 */
@Composable
fun InputHeightBottomDialog(
    visible: Boolean,
    title: String,
    defaultValue: String = "",
    placeholder: String = "",
    selected: Int = 0,
    onClick: (String) -> Unit,
    onCancel: () -> Unit
) {
    if (visible) {
        AIHBottomDialog(onDismissRequest = { onCancel() }) {
            val focusRequester = remember { FocusRequester() }
            val selectorState = remember { mutableStateOf(false) }
            // The order must match the caller's `heightUnits` and its `selected` mapping.
            val selectedOptions = listOf("cm", "inches")
            val selectedIndex = remember { mutableIntStateOf(selected) }
            // Input
            val inputState = remember { mutableStateOf(defaultValue) }
            // Logs the current text on every composition of the dialog.
            LogUtil.i("Height init: ${inputState.value}")
            Row(
                Modifier
                    .imePadding()
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                Text(title)
                Spacer(Modifier.width(10.dp))
                BasicTextField(
                    value = inputState.value,
                    onValueChange = PersonalDataScreenInputHeightBottomDialogClosure2x1x1x1(inputState),
                    modifier = Modifier.focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                ) { innerTextField ->
                    Box {
                        innerTextField()
                        if (inputState.value.isEmpty()) {
                            Text(placeholder, color = Color.Gray)
                        }
                    }
                }
                Box(Modifier
                    .padding(start = 2.dp)
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color.White)
                    .clickable {
                        selectorState.value = true
                    }, contentAlignment = Alignment.Center) {
                    // Throws if `selected` was outside 0..1.
                    Text(selectedOptions[selectedIndex.intValue], color = Color.Black, fontSize = 16.sp)
                    DropdownMenu(
                        modifier = Modifier.background(Color.White),
                        expanded = selectorState.value,
                        onDismissRequest = {
                            selectorState.value = false
                        },
                    ) { PersonalDataScreenInputHeightBottomDialogClosure2x1x4x2(selectedOptions, selectedIndex, inputState, selectorState)(this) }
                }
                Spacer(Modifier.weight(1f))

                Text(localeResources.getString(R.string.confirm),
                    modifier = Modifier.pointerInput(Unit, PersonalDataScreenInputHeightBottomDialogClosure2x1x5x1(onClick, inputState, selectedIndex)))
            }
            SideEffect {
                focusRequester.requestFocus()
            }
        }

    }
}

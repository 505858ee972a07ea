/*
 * Builds the device settings page from the view model's current device configuration and turns
 * user actions into device commands sent through viewModel.sendCommand. DeviceSettingsScreen wraps
 * the scrolling list in a titled page, List lays out every row and the two picker dialogs, and
 * Item gives each row its title-left, control-right layout. Rows never keep their own copy of a
 * setting: switches and value badges read deviceConfig, so a tap only sends a command and the
 * shown value changes when deviceConfig does. Dialog visibility is the only local state, held in
 * remembered flags.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.bluetooth.BleCommand
import org.velsaren.ineck.bluetooth.sendCommand
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.toStringList
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHSwitch
import org.velsaren.ineck.view.custom.AIHWheel
import org.velsaren.ineck.view.custom.AIHWheelState
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.dialog.picker.BasePicker
import org.velsaren.ineck.view.dialog.picker.PickDialog
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Entry point for the page; the inner Column supplies the ColumnScope that List needs so it can
 * take the remaining height with weight.
 */
@Composable
fun DeviceSettingsScreen(viewModel: MainViewModel) {
    BasePageView(
        title = stringResource(R.string.device_settings),
        showBackIcon = true
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            List(viewModel)
        }
    }
}


/**
 * Renders the scrollable settings rows, then the angle and frequency dialogs after the scrolling
 * Column, so they are shown only while their visibility flag is true.
 */
@Composable
private fun ColumnScope.List(viewModel: MainViewModel) {

    // Read each time List recomposes; every row and dialog below reads from this one object rather
    // than from local state.
    val deviceConfig = viewModel.deviceScreen.deviceConfig

    // Picker labels "1" to "90"; a label's position is its value minus one, which the angle dialog
    // relies on when converting index to angle and back.
    val vibrationAngleList = remember {
        mutableStateOf(
            (1..90).toStringList()
        )
    }
    // True while the angle picker is open; set by tapping the angle badge and cleared by confirm,
    // cancel or dismiss.
    val vibrationAngleDialogVisible = remember {
        mutableStateOf(false)
    }

    val vibrationFrequencyList = remember {
        mutableStateOf(
            (1..60).toStringList()
        )
    }
    val vibrationFrequencyDialogVisible = remember {
        mutableStateOf(false)
    }

    // Takes the height left in the parent Column and scrolls, so rows below the visible area stay
    // reachable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f)
            .verticalScroll(rememberScrollState())
    ) {
        Divider(modifier = Modifier.height(12.dp))

        // The switch position comes from deviceConfig.isVibration, so toggling it sends
        // BleCommand.vibration with the new value and leaves the switch where deviceConfig puts
        // it.
        Item(
            title = stringResource(R.string.calibration_reminder)
        ) {
            AIHSwitch(
                checked = deviceConfig.isVibration,
                onCheckedChange = { isOn ->
                    viewModel.sendCommand {
                        BleCommand.vibration(isOn)
                    }
                },
                checkedText = "ON",
                unCheckedText = "OFF"
            )
        }

        // Badge showing the current alert angle; tapping anywhere on it opens the angle picker.
        Item(
            title = stringResource(R.string.vibration_alert_angle)
        ) {
            Box(
                modifier = Modifier
                    .size(width = 60.dp, height = 28.dp)
                    .background(
                        color = Color(0xFF7893EC),
                        shape = CircleShape
                    )
                    .pointerInput(Unit) {
                        // The tap only flips the flag; the dialog itself is composed further down
                        // once the flag reads true.
                        detectTapGestures(
                            onTap = {
                                vibrationAngleDialogVisible.value = true
                            }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = deviceConfig.vibrationAngle.toString(),
                        color = Color.White,
                        fontSize = 18.sp
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Image(
                        painter = painterResource(R.drawable.img_device_angle),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp)
                    )
                }
            }
        }
        // Badge for the vibration frequency, opening the wheel-based picker on tap.
        Item(
            title = stringResource(R.string.vibration_frequency)
        ) {
            Box(
                modifier = Modifier
                    .size(width = 60.dp, height = 28.dp)
                    .background(
                        color = Color(0xFF7893EC),
                        shape = CircleShape
                    )
                    .pointerInput(Unit) {
                        detectTapGestures(
                            onTap = {
                                vibrationFrequencyDialogVisible.value = true
                            }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The frequency number is formatted into the second_num string resource rather
                // than shown raw.
                Text(
                    text = stringResource(R.string.second_num, deviceConfig.vibrationFrequency),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
        Item(
            title = stringResource(R.string.find_device)
        ) {
            // Like the calibration switch, the displayed state comes from deviceConfig.findDevice
            // and a change only sends BleCommand.findDevice. The width is 60 dp for Chinese and 84
            // dp otherwise.
            AIHSwitch(
                checked = deviceConfig.findDevice,
                onCheckedChange = { isOn ->
                    viewModel.sendCommand {
                        BleCommand.findDevice(isOn)
                    }
                },
                checkedText = stringResource(R.string.vibration),
                unCheckedText = stringResource(R.string.mute),
                modifier = Modifier.width(if (currentLocale == Locale.CHINESE) 60.dp else 84.dp)
            )
        }
        // Language row: the current language label sits at the left, the switch icon in the centre
        // and the other language at the right, all chosen from currentLocale.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .height(52.dp)
                .padding(horizontal = 35.dp)
        ) {
            Text(
                text = stringResource(if (currentLocale == Locale.CHINESE) R.string.chinese else R.string.english),
                modifier = Modifier.align(Alignment.CenterStart),
                color = Color(0xFF7893EC),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light
            )
            Image(
                painter = painterResource(R.drawable.img_switch),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center)
                    .pointerInput(Unit) {
                        // Each tap swaps between the two supported locales; any locale other than
                        // Chinese switches to Chinese.
                        detectTapGestures(
                            onTap = {
                                if (currentLocale == Locale.CHINESE) {
                                    switchLanguage(Locale.ENGLISH)
                                } else {
                                    switchLanguage(Locale.CHINESE)
                                }
                            }
                        )
                    }
            )
            Text(
                text = stringResource(if (currentLocale == Locale.CHINESE) R.string.english else R.string.chinese),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = Color(0xFF666666),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light
            )
        }
        AIHDivider()
        Item(
            title = stringResource(R.string.region)
        ) {

        }
        Item(
            title = stringResource(R.string.device_name)
        ) {

        }
        Item(
            title = stringResource(R.string.step_goal)
        ) {

        }
        Item(
            title = stringResource(R.string.firmware_upgrade)
        ) {

        }
        // Version and serial rows show deviceConfig text as-is, with no control.
        Item(
            title = stringResource(R.string.firmware_version)
        ) {
            Text(
                text = deviceConfig.version,
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
        }
        Item(
            title = stringResource(R.string.s_n)
        ) {
            Text(
                text = deviceConfig.s_n,
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
        }
    }


    // The dialog exists only while the flag is true, so closing it removes it from composition and
    // the next opening starts again from deviceConfig.
    if (vibrationAngleDialogVisible.value) {
        AIHBottomDialog(onDismissRequest = {
            vibrationAngleDialogVisible.value = false
        }) {
            // initialIndex is the angle minus one; with vibrationAngle 30 the picker opens on
            // index 29, the label "30".
            PickDialog(
                list = vibrationAngleList.value,
                title = stringResource(R.string.vibration_alert_angle),
                initialIndex = deviceConfig.vibrationAngle - 1,
                onConfirmClick = {
                    vibrationAngleDialogVisible.value = false
                    viewModel.sendCommand {
                        // The picker reports an index, so one is added back: confirming index 29
                        // sends angle 30. The dialog is closed before the command is queued.
                        BleCommand.vibrationDelayAngle(it + 1)
                    }
                },
                onCancelClick = {
                    vibrationAngleDialogVisible.value = false
                }
            )
        }
    }

    // Frequency picker built from BasePicker and AIHWheel directly, with the wheel's selection
    // kept in an AIHWheelState.
    if (vibrationFrequencyDialogVisible.value) {
        AIHBottomDialog(onDismissRequest = {
            vibrationFrequencyDialogVisible.value = false
        }) {
            // Remembered inside the dialog, so a new state seeded from the current frequency is
            // created on every opening; a frequency of 10 starts the wheel at index 9.
            val state = remember {
                AIHWheelState(deviceConfig.vibrationFrequency - 1)
            }
            BasePicker(
                onCancelClick = {
                    vibrationFrequencyDialogVisible.value = false
                },
                onConfirmClick = {
                    viewModel.sendCommand {
                        // selectedIndex is read only when confirm is pressed; index 9 sends
                        // BleCommand.vibrationDelay(10). Cancel and dismiss just close the dialog
                        // without sending.
                        BleCommand.vibrationDelay(state.selectedIndex + 1)
                    }
                    vibrationFrequencyDialogVisible.value = false
                },
                content = {
                    AIHWheel(
                        list = vibrationFrequencyList.value,
                        state = state
                    )
                }
            )
        }
    }
}

/**
 * Shared row layout: a fixed 52 dp row with 35 dp side padding, title on the left, caller content
 * on the right and a divider below.
 */
@Composable
private fun ColumnScope.Item(title: String, content: @Composable () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .padding(horizontal = 35.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.CenterStart),
            color = Color(0xFF444444),
            fontSize = 16.sp,
            fontWeight = FontWeight.Light
        )
        // Empty content lambdas still produce a row with only the title and divider.
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            content()
        }
    }
    // Drawn after the row Box in the caller's Column, so every Item ends with its own divider.
    AIHDivider()
}

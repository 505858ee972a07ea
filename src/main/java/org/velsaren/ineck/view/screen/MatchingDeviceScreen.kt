/*
 * Compose screen that searches for a Bluetooth device of the given type and lets the user pick
 * one. MatchingDeviceScreen keeps three pieces of state: a step counter, the list of found devices
 * and a timeout flag. It hands all three to a launched effect and chooses one of three views from
 * their values: searching, timed out, or a device list. FindDevice keeps the selected row and
 * passes the chosen device and type to viewModel.deviceScreen.onConnectedDevice. It also hosts
 * UpdateDialog, which is driven by a flag on the view model and moves from an update prompt to a
 * progress view.
 */
package org.velsaren.ineck.view.screen

import android.bluetooth.BluetoothDevice
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.velsaren.ineck.R
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.util.toSp
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.directions.MatchingDeviceDirections
import org.velsaren.ineck.viewmodel.MainViewModel

@Composable
fun MatchingDeviceScreen(viewModel: MainViewModel, deviceType: String) {
    BasePageView(
        title = stringResource(id = R.string.matching_device),
        showBackIcon = true,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // These states are remembered inside the page content, so they live as long as this
            // screen stays in composition and are not kept on the view model.
            val step = remember { mutableIntStateOf(0) }
            val devices = remember { mutableStateListOf<BluetoothDevice>() }
            val isTimeout = remember { mutableStateOf(false) }
            // Keyed on Unit, so the block starts once when the screen enters composition and is
            // not restarted on recomposition. It is given the view model and the three states, and
            // the branch below only reacts to changes in those states.
            LaunchedEffect(
                Unit,
                MatchingDeviceScreenMatchingDeviceScreenClosure1x1x1(viewModel, step, devices, isTimeout)
            )
            // The order of checks matters: a timeout with no devices wins, and the list needs both
            // step 5 and at least one device. For example, at step 5 with an empty list and no
            // timeout, the searching view stays up with its rings.
            if (isTimeout.value && devices.isEmpty()) {
                LookForDeviceOvertime(deviceType)
            } else if (step.intValue == 5 && devices.isNotEmpty()) {
                FindDevice(viewModel, devices, deviceType)
            } else {
                // The step value is passed as time. Steps 0 and 1 use the first pair of strings
                // and the two side images, and any step above 1 switches to the keep-looking
                // strings and the pulsing rings.
                LookForDevice(step.intValue)
            }
        }
    }
}

@Composable
private fun ColumnScope.LookForDevice(time: Int) {
    val title = stringResource(id = if (time > 1) R.string.keep_looking_for_your_device else R.string.looking_for_your_device)
    Text(
        modifier = Modifier.padding(start = 22.dp, top = 55.dp, end = 22.dp, bottom = 39.dp),
        text = title,
        fontSize = 30.sp,
        fontWeight = FontWeight.W500,
        color = Color(0xFF444444)
    )
    val hint = stringResource(id = if (time > 1) R.string.keep_device_close_to else R.string.keep_aiSpine_device_close_to)
    Text(
        modifier = Modifier.padding(horizontal = 46.dp),
        text = hint,
        fontSize = 22.sp,
        fontWeight = FontWeight.W500,
        color = Color(0xFF666666)
    )

    Spacer(modifier = Modifier.height(46.dp))
    Box(modifier = Modifier
        .fillMaxSize()
        .height(322.dp)) {
        Image(
            modifier = Modifier
                .size(80.dp, 194.dp)
                .align(Alignment.Center),
            painter = painterResource(id = R.drawable.img_lookfor_aispine),
            contentDescription = null
        )
        // Starting at false and flipping to true in the effect below changes the animation target
        // after the first frame. That change is what starts the repeating animation.
        val isStart = remember { mutableStateOf(false) }
        // The infinite repeatable tween loops the offset from 0dp to 20dp every 500 ms.
        val radius = animateDpAsState(
            targetValue = if (isStart.value) 20.dp else 0.dp,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 500)
            ), label = ""
        )
        LaunchedEffect(Unit) {
            isStart.value = true
        }
        if (time > 1) {
            // The first two rings grow with the offset: the inner ring goes from 100dp to 120dp
            // and the next from 120dp to 140dp. Each is drawn with a 3 px stroke around the centre
            // of the 322dp box.
            Canvas(modifier = Modifier.fillMaxSize()) {
                drawCircle(
                    color = Color(0xFF63A79E),
                    radius = (100.dp + radius.value).toPx(),
                    style = Stroke(3f)
                )
                drawCircle(
                    color = Color(0xFF63A79E),
                    radius = (120.dp + radius.value).toPx(),
                    style = Stroke(3f)
                )
                drawCircle(
                    color = Color(0xFF63A79E),
                    radius = ((if (radius.value == 20.dp) 100.dp else radius.value + 140.dp)).toPx(),
                    style = Stroke(3f)
                )
            }
        } else {
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 63.dp)) {
                Image(
                    modifier = Modifier
                        .size(83.dp)
                        .align(Alignment.CenterStart),
                    painter = painterResource(id = R.drawable.img_device_wifi_left),
                    contentDescription = null
                )
                Image(
                    modifier = Modifier
                        .size(83.dp)
                        .align(Alignment.CenterEnd),
                    painter = painterResource(id = R.drawable.img_device_wifi_right),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
private fun ColumnScope.LookForDeviceOvertime(deviceType: String) {
    // Shown only when the search has timed out and no device was found.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(37.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val hint = stringResource(id = R.string.lookfor_timeover_tip)
            Text(
                text = hint,
                fontSize = 22.sp,
                color = Color(0xFF666666)
            )
            Spacer(modifier = Modifier.height(281.dp))
            val s2 = stringResource(id = R.string.reconnect)
            // Navigates to the matching-device destination again, built with the same deviceType,
            // so the search runs once more for that type.
            AIHOutlinedButton(
                modifier = Modifier.size(278.dp, 42.dp),
                text = s2,
                fontColor = Color(0xFF333333),
                fontSize = 20.sp,
                onClick = {
                    startScreen(
                        MatchingDeviceDirections.actionToMatchingDevice(
                            MatchingDeviceDirections.MatchingDeviceModel(deviceType)
                        ), true
                    )
                }
            )
            Spacer(modifier = Modifier.height(28.dp))
        }
    }
}

@Composable
private fun ColumnScope.FindDevice(
    viewModel: MainViewModel,
    devices: List<BluetoothDevice>,
    deviceType: String
) {
    Text(
        modifier = Modifier.padding(vertical = 55.dp),
        text = stringResource(id = R.string.choose_device),
        fontSize = 30.sp,
        fontWeight = FontWeight.W500,
        color = Color(0xFF444444)
    )
    // Index 0 is a valid first selection because this view is only composed when the device list
    // is not empty.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // The weight takes the height left over in the column, which keeps the Next button below the
    // list. The inner vertical scroll handles lists longer than that space.
    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start
        ) {
            // Each row draws a divider above itself, so the divider after the loop closes the
            // bottom of the list.
            devices.forEachIndexed { index, device ->
                FindDeviceItem(selectedIndex.intValue, index, device) {
                    selectedIndex.intValue = index
                }
            }
            AIHDivider()
        }
    }
    // Starts at 0, so the first tap always passes the one-second check.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    val s2 = stringResource(id = R.string.next_continue)
    AIHOutlinedButton(
        modifier = Modifier
            .padding(55.dp)
            .fillMaxWidth()
            .height(42.dp),
        text = s2,
        fontColor = Color(0xFF333333),
        fontSize = 20.sp,
        onClick = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.longValue > 1000) {
                lastClickTime.longValue = currentTime
                // Taps are debounced. Only a tap more than 1000 ms after the last accepted one
                // reaches the view model. For example, after a tap at 10,000 ms, a tap at 10,800
                // ms is dropped and one at 11,001 ms goes through.
                viewModel.deviceScreen.onConnectedDevice(
                    devices[selectedIndex.intValue],
                    deviceType
                )
            }
        }
    )
    // Composed together with the list, so the dialog can appear over it whenever the view model
    // flag is set.
    UpdateDialog(viewModel)
}


@Composable
private fun ColumnScope.FindDeviceItem(
    selectedIndex: Int,
    index: Int,
    device: BluetoothDevice,
    onClick: () -> Unit = MatchingDeviceScreenFindDeviceItemClosure
) {
    // The text size animates between 20dp and 24dp when this row gains or loses the selection. It
    // is converted to sp with toSp for the font.
    val state = animateDpAsState(
        targetValue = if (index == selectedIndex) 24.dp else 20.dp,
        label = ""
    )
    AIHDivider()
    // A selected row is 4dp taller and has a translucent blue fill with white text. Other rows are
    // white with black text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (index == selectedIndex) 44.dp else 40.dp)
            .background(if (index == selectedIndex) Color(0x661E4BDF) else Color.White)
            .pointerInput(Unit) {
                // Because the pointer block is keyed on Unit, it is not restarted on recomposition
                // and keeps the onClick from the first composition. Each row's index is fixed, so
                // the handler it uses stays correct.
                detectTapGestures(onTap = MatchingDeviceScreenFindDeviceItemClosure2x1x1(onClick))
            },
        contentAlignment = Alignment.Center
    ) {
        // A device's name can be null, so the hardware address is shown instead.
        Text(
            text = device.name ?: device.address,
            fontSize = state.value.toSp(),
            color = if (index == selectedIndex) Color.White else Color.Black
        )
    }
}

@Composable
private fun UpdateDialog(viewModel: MainViewModel) {
    // The flag is read on each recomposition, so the dialog appears and disappears with the view
    // model value.
    val showUpdateDialog = viewModel.deviceScreen.updateDialogVisible
    if (showUpdateDialog) {
        // The flag is remembered inside the if, so hiding the dialog drops it. The next time the
        // dialog shows, it starts again at the prompt.
        val isUpdating = remember { mutableStateOf(false) }
        Dialog(onDismissRequest = MatchingDeviceScreenUpdateDialogClosure) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                if (!isUpdating.value) {
                    Column(
                        modifier = Modifier
                            .width(280.dp)
                            .background(Color.White, RoundedCornerShape(20.dp))
                            .padding(horizontal = 16.dp, vertical = 30.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val title = stringResource(id = R.string.dfu_update_dialog_title1, "6.0.6")
                        Text(
                            text = title,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(text = stringResource(id = R.string.dfu_update_dialog_content1))
                        Spacer(modifier = Modifier.height(20.dp))
                        val update = stringResource(id = R.string.update)
                        // The remembered handler is given isUpdating. Once that flag is true, the
                        // dialog swaps the prompt for the progress column below.
                        AIHButton(
                            modifier = Modifier.size(100.dp, 40.dp),
                            text = update,
                            onClick = remember { MatchingDeviceScreenUpdateDialogClosure2x1x1x1x1(isUpdating) }
                        )
                    }
                } else {
                    Column(
                        modifier = Modifier
                            .width(280.dp)
                            .background(Color.White, RoundedCornerShape(20.dp))
                            .padding(horizontal = 16.dp, vertical = 30.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Progress is a whole-number percentage. It starts at 0 each time the
                        // progress column enters composition.
                        val progress = remember { mutableIntStateOf(0) }
                        val dfuProgressListener =
                            MatchingDeviceScreenUpdateDialogDfuProgressListenerClosure2x1x2x1(progress, viewModel)
                        // The effect object is remembered per listener and keyed on Unit. It is
                        // set up once when the progress column appears, and its dispose part runs
                        // when the column leaves composition.
                        DisposableEffect(
                            Unit,
                            remember(dfuProgressListener) {
                                MatchingDeviceScreenUpdateDialogClosure2x1x2x1x1(dfuProgressListener)
                            }
                        )
                        // Keyed on Unit, so this block starts once when the progress column first
                        // composes.
                        LaunchedEffect(Unit, MatchingDeviceScreenUpdateDialogClosure2x1x2x2(viewModel))
                        val title = stringResource(id = R.string.dfu_update_dialog_title2)
                        Text(
                            text = title,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(30.dp))
                        // The text is filled in with the name of the device type from the view
                        // model's current device config.
                        val content = stringResource(
                            id = R.string.dfu_update_dialog_content2,
                            viewModel.deviceScreen.deviceConfig.deviceType.name
                        )
                        Text(text = content)
                        Spacer(modifier = Modifier.height(30.dp))
                        // BoxWithConstraints gives the content its measured width, so the closure
                        // built from progress can size the fill against the grey 6dp track.
                        BoxWithConstraints(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .padding(horizontal = 16.dp)
                                .background(Color(0xFF999999), RoundedCornerShape(2.dp)),
                            content = { MatchingDeviceScreenUpdateDialogClosure2x1x2x3(progress)(this) }
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        // Shows the same value as the bar, for example "42%" when progress holds
                        // 42.
                        val text = "${progress.intValue}%"
                        Text(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            text = text,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W500,
                            color = Color(0xFF333333)
                        )
                    }
                }
            }
        }
    }
}

/*
 * Renders the device-calibration page. Before calibration starts it shows a fixed prompt and a
 * device-specific image. After it starts, it shows a tip and an image for the current calibration
 * step, and a success dialog appears on top. Four remembered state holders carry the start flag,
 * tip index, current step and success flag. The holders themselves, rather than their values, are
 * passed into the effect and click blocks, so those blocks can read and write them and trigger
 * recomposition. The first effect is keyed on the start flag and the step, and the dialog is
 * composed only while the success flag is true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Calibrate device screen
 */
@Composable
fun CalibrationDeviceScreen(viewModel: MainViewModel) {
    // Check whether calibration is started
    val isStartState = remember { mutableStateOf(false) }
    // The holder is kept separately from this delegated read, because the effect and click blocks
    // below need the holder itself to change the value; the delegate only reads it during
    // composition.
    val isStart by isStartState

    // Current tip index
    val tipIndexState = remember { mutableIntStateOf(0) }

    // Current calibration type
    val calibrationTypeState = remember { mutableStateOf(CalibrationType.HeadUp) }
    val calibrationType by calibrationTypeState

    // Check whether calibration is completed
    val isCalibrationSuccessState = remember { mutableStateOf(false) }
    // Read outside BasePageView, so the dialog at the end is composed alongside the page rather
    // than inside its content.
    val isCalibrationSuccess by isCalibrationSuccessState

    // Because the effect is keyed on both values, Compose cancels the running block and launches
    // it again each time calibration starts or stops, or the step changes.
    BasePageView(title = stringResource(id = R.string.device_calibration), showBackIcon = true) {
        // Restart the tip sequence whenever calibration starts or its step changes
        LaunchedEffect(
            isStart,
            calibrationType,
            block = CalibrationDeviceScreenCalibrationDeviceScreenClosure1x1(viewModel, isStartState, calibrationTypeState, tipIndexState, isCalibrationSuccessState)
        )

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (!isStart) {
                // Unstart calibration
                Text(
                    text = stringResource(id = R.string.device_calibration_unstart),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 28.dp),
                    color = Color.Black,
                    fontSize = 24.sp,
                )
                // The aiBack device gets the aiback head-up image, and every other device type
                // gets the aineck one.
                Image(
                    painter = painterResource(
                        id = if (viewModel.homeScreen.currentDeviceType == DeviceType.aiBack) {
                            R.drawable.img_calibration_headup_aiback
                        } else {
                            R.drawable.img_calibration_headup_aineck
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(318.dp),
                )
                Spacer(modifier = Modifier.height(23.dp))
                Text(
                    text = stringResource(id = R.string.device_calibration_unstart_tip),
                    modifier = Modifier.width(252.dp),
                    color = Color(0xFF444444),
                    fontSize = 16.sp,
                )
            } else {
                // Start calibration
                val firstTip =
                    if (viewModel.homeScreen.currentDeviceType == DeviceType.aiNeck) {
                        // Only aiNeck picks the aineck tip arrays; any other device type falls
                        // through to the aiback arrays.
                        stringArrayResource(id = R.array.calibration_first_tip_aineck)
                    } else {
                        stringArrayResource(id = R.array.calibration_first_tip_aiback)
                    }
                val secondTip =
                    if (viewModel.homeScreen.currentDeviceType == DeviceType.aiNeck) {
                        stringArrayResource(id = R.array.calibration_second_tip_aineck)
                    } else {
                        stringArrayResource(id = R.array.calibration_second_tip_aiback)
                    }
                // remember has no keys, so the derived state and the two arrays captured in its
                // block are created once per entry into this branch. The calculation recomputes
                // only when the state it reads changes, such as the step or tip index holders
                // passed to it.
                val tip by remember {
                    derivedStateOf(
                        CalibrationDeviceScreenCalibrationDeviceScreenTipClosure1x2x2x1(firstTip, viewModel, secondTip, calibrationTypeState, tipIndexState)
                    )
                }
                // Keyed on Unit, this effect starts once when the started branch enters
                // composition. It is cancelled when the start flag turns false and the branch
                // leaves. Of the screen state, it receives only the tip index holder.
                LaunchedEffect(Unit, block = CalibrationDeviceScreenCalibrationDeviceScreenClosure1x2x1x1(tipIndexState))
                Text(
                    text = tip,
                    modifier = Modifier.padding(start = 46.dp, top = 43.dp, end = 46.dp, bottom = 61.dp),
                    color = if (calibrationType == CalibrationType.HeadUp || calibrationType == CalibrationType.BendNeck) {
                        Color.Black
                    } else {
                        Color(0xFFCC4141)
                    },
                    fontSize = 24.sp,
                )
                // Each CalibrationType carries its own image for each device, selected by the same
                // aiBack test as the unstarted image.
                Image(
                    painter = painterResource(
                        id = if (viewModel.homeScreen.currentDeviceType == DeviceType.aiBack) {
                            calibrationType.aiBackDrawable
                        } else {
                            calibrationType.aiNeckDrawable
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(318.dp),
                )
            }
            // This spacer is outside the if/else, so both branches get the same gap above the
            // button.
            Spacer(modifier = Modifier.height(50.dp))

            // Action button
            val buttonTitle = stringResource(
                id = if (!isStart) {
                    R.string.device_start_calibration
                } else if (calibrationType == CalibrationType.HeadUp || calibrationType == CalibrationType.BendNeck) {
                    R.string.device_calibrating
                } else {
                    R.string.device_recalibrate
                },
            )
            // The label is the start text before calibration, the calibrating text during HeadUp
            // or BendNeck, and the recalibrate text for any other step. The click block gets the
            // start and step holders, so a change to either re-keys the first effect.
            AIHButton(
                text = buttonTitle,
                onClick = CalibrationDeviceScreenCalibrationDeviceScreenClosure1x2x2x1(isStartState, calibrationTypeState),
                modifier = Modifier.size(width = 278.dp, height = 42.dp),
            )
        }
    }

    // Show dialog to complete calibration
    if (isCalibrationSuccess) {
        Dialog(onDismissRequest = CalibrationDeviceScreenCalibrationDeviceScreenClosure2) {
            // The Box fills the dialog window, and its Column is centred within it.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The image and the text share one fixed 256x290 box. The text has 73dp of top
                    // padding and is then centred, so its visible centre sits about 36.5dp below
                    // the box's midpoint.
                    Box(modifier = Modifier.size(width = 256.dp, height = 290.dp)) {
                        Image(
                            painter = painterResource(id = R.drawable.img_calibration_dialog),
                            contentDescription = null,
                            modifier = Modifier.size(width = 256.dp, height = 290.dp),
                        )
                        Text(
                            text = stringResource(id = R.string.device_calibration_success),
                            modifier = Modifier
                                .padding(top = 73.dp)
                                .width(200.dp)
                                .align(Alignment.Center),
                            color = Color.Black,
                            fontSize = 20.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                    Spacer(modifier = Modifier.height(30.dp))
                    // The finish block receives the view model and the success holder, the only
                    // state it has access to here.
                    AIHButton(
                        text = stringResource(id = R.string.finish),
                        onClick = CalibrationDeviceScreenCalibrationDeviceScreenClosure3x1x1x2(viewModel, isCalibrationSuccessState),
                        modifier = Modifier.size(width = 256.dp, height = 40.dp),
                        backgroundColor = Color.White,
                        fontSize = 20.sp,
                    )
                }
            }
        }
    }
}

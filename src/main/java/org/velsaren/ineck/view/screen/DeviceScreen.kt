/*
 * Builds the device connection screen in Jetpack Compose: a fixed action bar above a scrolling
 * list with two cards for supported devices and four cards for devices not yet online. The two
 * supported cards read deviceType from viewmodel.deviceScreen.deviceConfig to choose between
 * connect and disconnect styling, and their callbacks write back into MainViewModel state:
 * deviceScreen's dialog flag, homeScreen.currentDeviceType and pageIndex. A permission dialog and
 * a trial-membership dialog are composed after the list and appear only while their view model
 * flags are set. All shared state lives in the view model; the two card helpers take only plain
 * values and callbacks.
 */
package org.velsaren.ineck.view.screen

import android.Manifest
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.ActionBar
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * 设备配置页面
 */
@Composable
fun DeviceScreen(viewmodel: MainViewModel) {
    // deviceType is a single enum value, so at most one of the two online cards can match it and
    // show the red disconnect button.
    val deviceConfig = viewmodel.deviceScreen.deviceConfig
    // The outer Column fills the screen so the action bar can stay pinned while only the inner
    // Column scrolls.
    Column(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The ActionBar sits outside the scrolling Column, so it stays in place while the cards
        // scroll beneath it.
        ActionBar(title = stringResource(id = R.string.device_connection))
        // Cards are laid out in a fixed order: aiNeck and aiBack first, then the four
        // not-yet-online entries. Each "no device" button sets homeScreen.currentDeviceType and
        // then pageIndex = 1. The two cards assign these in opposite orders, but both happen
        // inside one click handler.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
        ) {
            //AISpine
            OnlineItem(
                name = stringResource(R.string.aiSpine_health_manager),
                description = stringResource(R.string.cervical_vertebra_monitoring),
                resourceId = R.drawable.img_aispine,
                isConnection = (deviceConfig.deviceType == DeviceType.aiNeck),
                onConnectionClick = {
                    val showPowerDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // On API 31 (Android 12) and later, the check uses the BLUETOOTH_CONNECT
                        // and BLUETOOTH_SCAN runtime permissions. A false result from
                        // checkPermissions sets showPowerDialog to true.
                        !ActivityResultUtils.checkPermissions(arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN))
                    } else {
                        // Below API 31 the location permissions are checked instead, since
                        // Bluetooth scanning on those versions is gated by location access.
                        !ActivityResultUtils.checkPermissions(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
                    }
                    if (showPowerDialog) {
                        // Setting this flag makes ShowPowerDialog, composed at the end of
                        // DeviceScreen, show the dialog on the next recomposition. The connection
                        // call is skipped in this case.
                        viewmodel.deviceScreen.showPowerDialogVisibleState = true
                    } else {
                        // The device is named by the string "aiNeck", which matches the DeviceType
                        // constant compared above.
                        viewmodel.deviceScreen.onConnectDeviceClick("aiNeck")
                    }
                },
                onNoneConnectionClick = {
                    viewmodel.homeScreen.currentDeviceType = DeviceType.valueOf("aiNeck")
                    viewmodel.pageIndex = 1
                }
            )
            //AIBack
            OnlineItem(
                name = stringResource(R.string.aiBack_health_manager),
                description = stringResource(R.string.lumbar_monitoring),
                resourceId = R.drawable.img_aiback,
                isConnection = (deviceConfig.deviceType == DeviceType.aiBack),
                onConnectionClick = {
                    viewmodel.deviceScreen.onConnectDeviceClick("aiBack")
                },
                onNoneConnectionClick = {
                    viewmodel.pageIndex = 1
                    viewmodel.homeScreen.currentDeviceType = DeviceType.valueOf("aiBack")
                }
            )
            //AINeuro
            NotOnlineItem(
                name = "aiNeuro",
                resourceId = R.drawable.img_not_online
            )
            //ECG Monitor
            NotOnlineItem(
                name = stringResource(R.string.ecg_monitor),
                resourceId = R.drawable.img_ecg_monitor
            )
            //Oximeter
            NotOnlineItem(
                name = stringResource(R.string.oximeter),
                resourceId = R.drawable.img_oximeter
            )
            //Blood Pressure Monitor
            NotOnlineItem(
                name = stringResource(R.string.blood_pressure_monitor),
                resourceId = R.drawable.img_blood_pressure_monitor
            )
            // This trailing gap keeps the last card off the bottom edge of the scrolled content.
            Spacer(modifier = Modifier.height(13.dp))
        }
    }
    // Both dialogs are composed after the main Column on every pass. Each one decides from its own
    // view model flag whether anything is shown.
    ShowPowerDialog(viewmodel)
    TailMembershipFinishDialog(viewmodel)
    // The stored boolean defaults to false when the key is absent. In that case the trial check
    // below is allowed to run.
    val showedTrailMembershipFinishedDialog = SPUtil.getBoolean("showTrailMembershipFinishedDialog", false)
    // The comparison is strict, so onlineTime equal to trialTimeLimit does not trigger it. This
    // runs during composition, so it is re-evaluated on every recomposition while the stored flag
    // stays false; nothing in this function writes that preference.
    if (!showedTrailMembershipFinishedDialog && viewmodel.onlineTime > viewmodel.trialTimeLimit) {
        viewmodel.isShowTailMembershipFinishedDialog = true
    }
}

/**
 * 在线设备
 */
@Composable
private fun OnlineItem(
    name: String,
    description: String,
    @DrawableRes resourceId: Int,
    isConnection: Boolean = false,
    onConnectionClick: () -> Unit = DeviceScreenOnlineItemClosure,
    onNoneConnectionClick: () -> Unit = DeviceScreenOnlineItemClosure2
) {
    // Each card has a fixed height of 163dp. The Box stacks the text Column on top of the image.
    // With a 28dp start, two 98dp buttons and a 10dp gap, the button row ends at 234dp. The image
    // takes the last 122dp (108dp plus 14dp padding), so the content needs about 356dp of width to
    // keep the buttons clear of the image.
    AIHCard(modifier = Modifier.height(163.dp)) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            //Image
            Image(
                painter = painterResource(id = resourceId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 14.dp)
                    .size(108.dp),
                contentScale = ContentScale.FillBounds
            )
            //Content
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 28.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = name,
                    color = Color(0xFF222222),
                    fontSize = 18.sp
                )
                Text(
                    text = description,
                    color = Color(0xFF555555),
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 6.dp, bottom = 19.dp)
                )
                Row(
                    verticalAlignment = Alignment.Top
                ) {
                    // One callback serves both states: the button only changes its label and
                    // colour (red when connected, blue otherwise). Telling connect from disconnect
                    // is left to onConnectionClick.
                    AIHButton(
                        text = if (isConnection) stringResource(R.string.disconnect) else stringResource(R.string.connection_device),
                        modifier = Modifier
                            .size(98.dp, 30.dp),
                        backgroundColor = if (isConnection) Color.Red else Color(0xFF1E4BDF),
                        onClick = onConnectionClick
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The outlined button always shows the same label and just forwards
                    // onNoneConnectionClick.
                    AIHOutlinedButton(
                        text = stringResource(R.string.no_device),
                        onClick = onNoneConnectionClick,
                        modifier = Modifier
                            .size(98.dp, 30.dp)
                    )
                }
            }
        }
    }
}

/**
 * 未上线的设备
 */
@Composable
private fun NotOnlineItem(
    name: String,
    @DrawableRes resourceId: Int
) {
    AIHCard(modifier = Modifier.height(163.dp)) {
        // Here the 24dp end padding is on the whole Box rather than on the image, so it also
        // narrows the text Column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(end = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            //Image
            Image(
                painter = painterResource(id = resourceId),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(108.dp),
                contentScale = ContentScale.FillBounds
            )
            //Content
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 28.dp),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    text = name,
                    color = Color(0xFF222222),
                    fontSize = 18.sp
                )
                // A 20dp spacer stands in for the description line that the online cards have.
                Spacer(modifier = Modifier.height(20.dp))
                // No backgroundColor is passed, so the button uses AIHButton's default. The click
                // handler is a fixed value, not a parameter, so every not-online card shares it.
                AIHButton(
                    text = stringResource(R.string.coming_online),
                    modifier = Modifier.size(98.dp, 30.dp),
                    onClick = DeviceScreenNotOnlineItemClosure1x1x1x1
                )
            }
        }
    }
}

/**
 * 展示权限弹框
 */
@Composable
private fun ShowPowerDialog(model: MainViewModel) {
    // The Dialog is composed only while this flag is true. Clearing the flag removes it on the
    // next recomposition.
    if (model.deviceScreen.showPowerDialogVisibleState) {
        // With Compose's default DialogProperties, a back press or a tap outside triggers
        // onDismissRequest, which resets the flag.
        Dialog(onDismissRequest = {
            model.deviceScreen.showPowerDialogVisibleState = false
        }) {
            Column(
                modifier = Modifier
                    .width(300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                // Only a currentLocale equal to Locale.CHINESE (language zh, with no country or
                // variant) selects the Chinese literal, because Locale.equals compares every
                // field. For example, Locale.SIMPLIFIED_CHINESE gets the English text.
                Text(
                    text = if (currentLocale == Locale.CHINESE) "AIH需要使用查找附近设备和蓝牙权限以连接AIH设备功能" else "AIH needs to use Find nearby devices and Bluetooth permissions to connect to AIH devices.",
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(horizontal = 40.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                AIHDivider()
                // The 40dp button row splits its width evenly between two weight(1f) boxes, after
                // the vertical divider takes its own width.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The click handler is built by passing the model into
                    // DeviceScreenShowPowerDialogClosure2x1x1x1. This call runs again each time
                    // the dialog recomposes.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = DeviceScreenShowPowerDialogClosure2x1x1x1(model)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.cancel),
                            color = Color(0xFF1E4BDF),
                            fontSize = 16.sp
                        )
                    }
                    AIHDivider(isVertical = true)
                    // The confirm box gets its handler from
                    // DeviceScreenShowPowerDialogClosure2x1x1x3, also built with the model on each
                    // composition.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(1f)
                            .clickable(onClick = DeviceScreenShowPowerDialogClosure2x1x1x3(model)),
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

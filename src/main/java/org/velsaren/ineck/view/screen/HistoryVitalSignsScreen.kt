/*
 * Shows the history of one vital sign, chosen by an integer, with a button and a bottom drawer for
 * entering a new value. The view model's result flow drives the body: a spinner while loading, a
 * tappable message on failure, and an empty notice or a LazyColumn of rows on success. The Celsius
 * and mmol/L flags come from the main view model's homeScreen. They are passed into the row
 * builders, which convert values and pick units, and they are flipped from the header switch and
 * from the drawer. mapToVitalSignState chooses the header switch and the kind of row.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.vitalsigns.BloodGlucoseHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BloodOxygenHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BloodPressureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.BodyTemperatureHistoryUnit
import org.velsaren.ineck.model.vitalsigns.HeartRateHistoryUnit
import org.velsaren.ineck.ui.theme.Sizes
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.util.UnitUtil
import org.velsaren.ineck.view.custom.AIHSwitch
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.view.custom.VitalSignPostDialogVisibleState
import org.velsaren.ineck.view.custom.VitalSignsPostBottomDrawer
import org.velsaren.ineck.viewmodel.HistoryVitalSignsViewModel
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.VitalSignHistoryResultState

/**
 * History of one vital sign (0 heart rate, 1 body temperature, 2 blood oxygen, 3 blood pressure,
 * 4 blood glucose), with manual entry of a new value.
 */
@Composable
fun HistoryVitalSignsScreen(
    historyVitalSignsViewModel: HistoryVitalSignsViewModel,
    vitalSign: Int,
    mainViewModel: MainViewModel
) {
    // LocalContext is read during composition because a composition local cannot be read inside
    // the later post callback. The context is captured here and handed to the completion closure.
    val context = LocalContext.current
    // Each new emission of resultList updates this State and recomposes the result branch below.
    val resultState = historyVitalSignsViewModel.resultList.collectAsState()
    // The drawer's visibility belongs to the view model. Dismissing the drawer sets it back to
    // NONE.
    val postDialogVisibleState = historyVitalSignsViewModel.vitalSignPostDialogVisibleState.collectAsState()
    // The unit flags are the same StateFlows that mainViewModel.homeScreen holds, so a change made
    // here is seen wherever that state is collected.
    val isCelsiusState = mainViewModel.homeScreen.isCelsiusState.collectAsState()
    val isMmolL = mainViewModel.homeScreen.isMmolL.collectAsState()

    // The .align(Alignment.CenterEnd) calls in headerContent need a box scope. They pin the unit
    // switch to the right edge over the centred title row.
    BasePageView(
        showBackIcon = true,
        headerColor = Color.White,
        headerBackgroundColor = Color(0xFF3F6CE3),
        statusBarDarkContentEnabled = false,
        headerContent = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Sizes.actionBarHeight),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = `ComposableSingletons$HistoryVitalSignsScreenKt`.lambda_1
            )
            // Unit switch of the temperature and glucose histories
            when (mapToVitalSignState(vitalSign)) {
                // Only vital sign 1 (temperature) and 4 (glucose) get a switch. Every other
                // number, including heart rate, leaves the header without one.
                VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE -> {
                    // checked=true stands for Celsius. The change handler is built from
                    // mainViewModel and the current state.
                    AIHSwitch(
                        checked = isCelsiusState.value,
                        onCheckedChange = HistoryVitalSignsScreenHistoryVitalSignsScreenClosure1x1(mainViewModel, isCelsiusState),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = Sizes.actionHorizontalPadding),
                        checkedText = "℃",
                        unCheckedText = "℉"
                    )
                }

                // checked=true stands for mmol/L, mirroring the temperature switch.
                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE -> {
                    AIHSwitch(
                        checked = isMmolL.value,
                        onCheckedChange = HistoryVitalSignsScreenHistoryVitalSignsScreenClosure1x2(mainViewModel, isMmolL),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = Sizes.actionHorizontalPadding),
                        checkedText = "mmol/L",
                        unCheckedText = "mg/dL"
                    )
                }

                else -> {}
            }
        }
    ) {
        // In every branch the list area is weighted 1f, so it takes all the height left over. The
        // entry button below keeps its own 44dp height at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // The value is read once into result so that the is-checks can smart-cast it and read
            // result.data in the Success branch.
            when (val result = resultState.value) {
                is VitalSignHistoryResultState.Loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // The spinner fills no more than the weighted box and is centred in it.
                        CircularProgressIndicator(color = Color(0xFF6181E9))
                    }
                }

                is VitalSignHistoryResultState.Failure -> {
                    // Tap to load the history again
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable(onClick = remember(historyVitalSignsViewModel, vitalSign) {
                                // Keyed on the view model and vitalSign, the click handler object
                                // is reused across recompositions. A new handler is made only when
                                // one of these two keys changes.
                                HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x1x1(historyVitalSignsViewModel, vitalSign)
                            }),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only a locale equal to Locale.CHINESE gets the Chinese text. Every other
                        // locale gets the English one.
                        Text(
                            text = if (currentLocale == Locale.CHINESE) "数据加载出现错误，\n请点击重试." else "An error occurred while loading data, \nplease click Retry.",
                            color = Color(0x80999999),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                is VitalSignHistoryResultState.Success -> {
                    // An empty success list still makes its area clickable, with a handler built
                    // from the same two arguments as the failure case.
                    if (result.data.isEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f)
                                .clickable(onClick = HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x2(historyVitalSignsViewModel, vitalSign)),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.report_none),
                                color = Color(0x80999999),
                                fontSize = 12.sp
                            )
                        }
                    } else {
                        // The row builder is chosen by the vital sign. Heart rate and any number
                        // outside 0 to 4 fall to the else closure. The temperature and glucose
                        // builders also take the unit State, so their rows can show a changed
                        // unit.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(1f),
                            content = when (mapToVitalSignState(vitalSign)) {
                                VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE ->
                                    HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x4(result.data, isCelsiusState)

                                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN ->
                                    HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x5(result.data)

                                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE ->
                                    HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x6(result.data)

                                VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE ->
                                    HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x7(result.data, isMmolL)

                                else -> HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x2x3(result.data)
                            }
                        )
                    }
                }
            }
            // Manual entry
            Button(
                onClick = HistoryVitalSignsScreenHistoryVitalSignsScreenClosure2x1x3(resultState, vitalSign, historyVitalSignsViewModel),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 20.dp)
                    .height(44.dp),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1E4BDF)),
                content = ComposableSingletonsHistoryVitalSignsScreenKt1.lambda_1
            )
        }
    }

    // The drawer sits outside BasePageView and is driven only by postDialogVisibleState. Both unit
    // callbacks store the inverse of the current value. postVitalSignData passes the entered data
    // along with a completion closure built from both view models, vitalSign and the captured
    // context.
    VitalSignsPostBottomDrawer(
        visible = postDialogVisibleState.value,
        isCelsiusState = isCelsiusState,
        onChangeCelsiusStateEvent = { mainViewModel.homeScreen.changeIsCelsiusState(!isCelsiusState.value) },
        isMmolL = isMmolL,
        onChangeMmolLStateEvent = { mainViewModel.homeScreen.changeIsMmolLState(!isMmolL.value) },
        postVitalSignData = { data ->
            historyVitalSignsViewModel.postVitalSignData(
                data,
                HistoryVitalSignsScreenHistoryVitalSignsScreenClosure3x1(historyVitalSignsViewModel, vitalSign, mainViewModel, context)
            )
        },
        onDismissEvent = {
            historyVitalSignsViewModel.changeVitalSignPostDialogVisibleState(VitalSignPostDialogVisibleState.NONE)
        }
    )
}

/**
 * The vital sign number of the history route (0 heart rate, 1 body temperature, 2 blood oxygen,
 * 3 blood pressure, 4 blood glucose) as the state of the record dialog.
 */
fun mapToVitalSignState(vitalSign: Int): VitalSignPostDialogVisibleState = when (vitalSign) {
    // For example, 3 maps to VISIBLE_BLOOD_PRESSURE, while -1 or 5 map to NONE, which shows no
    // header switch and gets the default row builder.
    0 -> VitalSignPostDialogVisibleState.VISIBLE_HEART_RATE
    1 -> VitalSignPostDialogVisibleState.VISIBLE_BODY_TEMPERATURE
    2 -> VitalSignPostDialogVisibleState.VISIBLE_BLOOD_OXYGEN
    3 -> VitalSignPostDialogVisibleState.VISIBLE_BLOOD_PRESSURE
    4 -> VitalSignPostDialogVisibleState.VISIBLE_BLOOD_GLUCOSE
    else -> VitalSignPostDialogVisibleState.NONE
}

/**
 * One history row: the record time and the value with its unit.
 */
@Composable
private fun HistoryVitalSignsUnitItem(dateTime: Long, value: String, unit: String, index: Int) {
    // The background alternates by index: even rows (0, 2, …) are white and odd rows are tinted,
    // which stripes the list.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(if (index % 2 == 0) Color.White else Color(0xFFF7F8FC))
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The timestamp is formatted by TimeUtil with the pattern yyyy-MM-dd HH:mm.
        Text(
            text = TimeUtil.timestampToDate(dateTime, "yyyy-MM-dd HH:mm"),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        // Value and unit are joined with no space between them, e.g. value "72" and unit "bpm"
        // give "72bpm".
        Text(
            text = "$value$unit",
            color = Color(0xFF6181E9),
            fontSize = 16.sp
        )
    }
}

@Composable
fun HistoryVitalSignsUnitItemOfHeartRate(heartRateHistoryUnit: HeartRateHistoryUnit, index: Int) {
    // The integer is shown as it is. For example, value 72 at index 3 shows "72bpm" on a tinted
    // row.
    HistoryVitalSignsUnitItem(heartRateHistoryUnit.dateTime, heartRateHistoryUnit.value.toString(), "bpm", index)
}

@Composable
fun HistoryVitalSignsUnitItemOfBodyTemperature(bodyTemperatureHistoryUnit: BodyTemperatureHistoryUnit, isCelsius: Boolean, index: Int) {
    // Celsius shows the stored temperature unchanged. Fahrenheit runs it through UnitUtil and
    // formats the result to one decimal. String.format without a Locale uses the default one, so
    // the decimal separator follows the device settings.
    HistoryVitalSignsUnitItem(
        bodyTemperatureHistoryUnit.dateTime,
        if (isCelsius) bodyTemperatureHistoryUnit.temperature.toString()
        else String.format("%.1f", UnitUtil.celsiusToFahrenheit(bodyTemperatureHistoryUnit.temperature.toDouble())),
        if (isCelsius) "℃" else "℉",
        index
    )
}

@Composable
fun HistoryVitalSignsUnitItemOfBloodOxygen(historyUnit: BloodOxygenHistoryUnit, index: Int) {
    // Saturation is shown followed by "%".
    HistoryVitalSignsUnitItem(historyUnit.dateTime, historyUnit.saturation.toString(), "%", index)
}

@Composable
fun HistoryVitalSignsUnitItemOfBloodPressure(historyUnit: BloodPressureHistoryUnit, index: Int) {
    // The diastolic value comes first and the systolic second, e.g. diastolic 80 and systolic 120
    // show as "80/120mmHg".
    HistoryVitalSignsUnitItem(historyUnit.dateTime, "${historyUnit.diastolic}/${historyUnit.systolic}", "mmHg", index)
}

@Composable
fun HistoryVitalSignsUnitItemOfBloodGlucose(historyUnit: BloodGlucoseHistoryUnit, isMmolL: Boolean, index: Int) {
    // Works like the temperature row: mmol/L shows the stored level, and mg/dL shows the value
    // converted by UnitUtil with one decimal.
    HistoryVitalSignsUnitItem(
        historyUnit.dateTime,
        if (isMmolL) historyUnit.level.toString()
        else String.format("%.1f", UnitUtil.glucoseMmolLToMgDl(historyUnit.level.toDouble())),
        if (isMmolL) "mmol/L" else "mg/dL",
        index
    )
}

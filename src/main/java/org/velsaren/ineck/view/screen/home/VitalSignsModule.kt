/*
 * Shows the latest vital-sign readings in a bottom dialog as five tappable cards, each of which
 * opens a history screen. VitalSignsModule composes the dialog only while its state is VISIBLE and
 * reports dismissal through onDismissEvent. VitalSignsItemList collects viewModel.vitalSignsData
 * and picks a branch: five shimmer placeholders while loading, five value cards on success, or a
 * retry panel on failure. The two unit flags, isCelsiusState and isMmolL, are read both when
 * values are formatted and when a card is tapped, and they are passed on to the history screen.
 */
package org.velsaren.ineck.view.screen.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import java.util.Locale

import kotlinx.coroutines.cancel

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.vitalsigns.VitalSignGroupLoadingState
import org.velsaren.ineck.util.UnitUtil
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.custom.AIHBottomDialog
import org.velsaren.ineck.view.custom.vieweffect.AIHShimmeringEffectLoading
import org.velsaren.ineck.view.directions.HistoryVitalSignsDirections
import org.velsaren.ineck.viewmodel.dao.HomeScreenEvent

/**
 * Description of VitalSignsModel list card.
 *
 */
@Composable
fun VitalSignsModule(
    state: VitalSignsModuleState,
    onDismissEvent: (Boolean) -> Unit,
    viewModel: HomeScreenEvent,
    isCelsiusState: State<Boolean>,
    isMmolL: State<Boolean>,
) {

    // Remembered outside the visibility check, so the same host survives while the dialog is
    // hidden and shown again during this composition.
    val snackBarHost = remember { SnackbarHostState() }
    // 1. Background color
    val snackBarBackground = Color.Black.copy(alpha = 0.9f)
    // 2. Text color
    val whiteColor = Color.White

    // For any other state value nothing is composed, so the dialog, its coroutine scope and the
    // list all leave the composition.
    if (state == VitalSignsModuleState.VISIBLE) {
        // A full-size transparent box that anchors the dialog at the top start and adds no visible
        // backdrop of its own.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {

            // This scope is tied to the composition of this branch and is cancelled explicitly
            // when the dialog is dismissed.
            val coroutineScope = rememberCoroutineScope()
            // On dismissal the caller is told first with false, and then the remembered scope is
            // cancelled so that any coroutines launched from it stop.
            AIHBottomDialog(
                onDismissRequest = {
                    onDismissEvent.invoke(false)
                    coroutineScope.cancel()
                }
            ) {

                // Centred at 90% width with zIndex 10 so a snackbar draws above the card list in
                // the same dialog; its content is built by
                // VitalSignsModuleVitalSignsModuleClosure1x2x1 from the background and text
                // colours defined above.
                SnackbarHost(hostState = snackBarHost,
                    modifier = Modifier
                        .fillMaxWidth(0.9f)
                        .align(Alignment.Center)
                        .padding(vertical = 16.dp)
                        .zIndex(10f),
                    snackbar = VitalSignsModuleVitalSignsModuleClosure1x2x1(snackBarBackground, whiteColor)
                )

                // The unit flags are passed as State objects rather than values so that the list
                // reads them itself and recomposes when they change.
                VitalSignsItemList(
                    viewModel = viewModel,
                    isCelsiusState = isCelsiusState,
                    isMmolL = isMmolL
                )
            }

        }
    }
}

/**
 * List of vital sign cards, with loading and failure states.
 *
 */
@Composable
fun VitalSignsItemList(
    viewModel: HomeScreenEvent,
    isCelsiusState: State<Boolean>,
    isMmolL: State<Boolean>,
) {

    // Subscribes to the view model's stream; every new emission recomposes this list and re-runs
    // the when branch below.
    val vitalSignsData = viewModel.vitalSignsData.collectAsState()

    // With 12dp top padding, the 20dp spacer and the 12dp item spacing, the first card starts 44dp
    // below the top of this column.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Counts as a child of the spaced column, so the 12dp gap is also added after it.
        Spacer(modifier = Modifier.height(20.dp))

        // Bound with val so that the Success branch can read data.vitalSigns through the smart
        // cast.
        when (val data = vitalSignsData.value) {

            is VitalSignGroupLoadingState.Loading -> {
                // Loading in progress
                VitalSignsModuleCardInnerLoadingModel()
                // Five placeholders, one for each card that the Success branch shows, so the
                // layout height stays close when the data arrives.
                VitalSignsModuleCardInnerLoadingModel()
                VitalSignsModuleCardInnerLoadingModel()
                VitalSignsModuleCardInnerLoadingModel()
                VitalSignsModuleCardInnerLoadingModel()
            }

            is VitalSignGroupLoadingState.Success -> {
                // Loading succeeded
                val vitalSigns = data.vitalSigns

                // Temperature card; a reading of zero or below shows "--", while the other cards
                // below treat zero as a real value.
                VitalSignsModuleCardInnerModel(
                    icon = R.drawable.ic_vital_sign_temperature,
                    title = stringResource(id = R.string.body_temperature),
                    value = vitalSigns.bodyTemperature.temperature.let { temperature ->
                        if (temperature > 0) {
                            // Read during composition, so toggling the unit recomposes the card;
                            // Celsius shows the raw value with whatever precision toString gives,
                            // and Fahrenheit is rounded to one decimal.
                            if (isCelsiusState.value) {
                                // For example, a reading of 36.5 in Celsius displays as "36.5"
                                // next to ℃.
                                temperature.toString()
                            } else {
                                // Convert temperature to Fahrenheit
                                "%.1f".format(UnitUtil.celsiusToFahrenheit(temperature.toDouble()))
                            }
                        } else {
                            "--"
                        }
                    },
                    unit = if (isCelsiusState.value) "℃" else "℉", // Temperature unit
                    onCheckHistoryEvent = {
                        startScreen(
                            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                                HistoryVitalSignsDirections.HistoryEventModel(
                                    vitalSign = 1,
                                    isCelsius = isCelsiusState.value,
                                    isMmolL = isMmolL.value
                                )
                            )
                        )
                    }
                )

                // Diastolic is placed before the slash and systolic after it, and each side falls
                // back to "--" on its own when negative, so diastolic 80 with systolic -1 shows
                // "80/--".
                VitalSignsModuleCardInnerModel(
                    icon = R.drawable.ic_vital_sign_blood_pressure,
                    title = stringResource(id = R.string.blood_pressure),
                    value = "${vitalSigns.bloodPressure.diastolic.takeIf { it >= 0 } ?: "--"}" +
                            "/${vitalSigns.bloodPressure.systolic.takeIf { it >= 0 } ?: "--"}",
                    unit = "mmHg",
                    onCheckHistoryEvent = {
                        startScreen(
                            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                                HistoryVitalSignsDirections.HistoryEventModel(
                                    vitalSign = 3,
                                    isCelsius = isCelsiusState.value,
                                    isMmolL = isMmolL.value
                                )
                            )
                        )
                    }
                )

                // Heart-rate card, which passes vitalSign 0 to the history screen; a negative rate
                // shows "--" and zero shows "0".
                VitalSignsModuleCardInnerModel(
                    icon = R.drawable.ic_vital_sign_heart_rate,
                    title = stringResource(id = R.string.heart_rate),
                    value = vitalSigns.heartRate.value.let { if (it >= 0) it.toString() else "--" },
                    unit = "bpm",
                    onCheckHistoryEvent = {
                        startScreen(
                            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                                HistoryVitalSignsDirections.HistoryEventModel(
                                    vitalSign = 0,
                                    isCelsius = isCelsiusState.value,
                                    isMmolL = isMmolL.value
                                )
                            )
                        )
                    }
                )

                // Glucose card, which passes vitalSign 4; both the value and the unit label follow
                // isMmolL, so they always switch together.
                VitalSignsModuleCardInnerModel(
                    icon = R.drawable.ic_vital_sign_blood_sugar,
                    title = stringResource(id = R.string.blood_glucose),
                    value = if (isMmolL.value) {
                        // In mmol/L the stored level is shown unconverted through toString, and a
                        // negative level becomes "--".
                        vitalSigns.bloodGlucose.level.let { if (it >= 0) it.toString() else "--" }
                    } else {
                        // In mg/dL the conversion runs first, whatever the sign of the level.
                        val convertedGlucose = UnitUtil.glucoseMmolLToMgDl(vitalSigns.bloodGlucose.level.toDouble())
                        // Here the negative check applies to the converted number, so whether a
                        // negative level shows "--" depends on what glucoseMmolLToMgDl returns for
                        // it; "%.1f" uses the default locale, so the decimal separator can be a
                        // comma.
                        convertedGlucose.let { if (it >= 0) "%.1f".format(it).toString() else "--" }
                    },
                    unit = if (isMmolL.value) "mmol/L" else "mg/dL", // Blood glucose unit
                    onCheckHistoryEvent = {
                        startScreen(
                            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                                HistoryVitalSignsDirections.HistoryEventModel(
                                    vitalSign = 4,
                                    isCelsius = isCelsiusState.value,
                                    isMmolL = isMmolL.value
                                )
                            )
                        )
                    }
                )

                // Blood-oxygen card, which passes vitalSign 2; the saturation is shown as is next
                // to "%".
                VitalSignsModuleCardInnerModel(
                    icon = R.drawable.ic_vital_sign_blood_oxygen,
                    title = stringResource(id = R.string.blood_oxygen),
                    value = vitalSigns.bloodOxygen.saturation.let {
                        // Zero counts as valid and displays "0"; only negative values display
                        // "--".
                        if (it >= 0) {
                            // Each history lambda in this list reads the unit flags when it is
                            // tapped, not when it is composed, so the history screen gets the unit
                            // that is current at the moment of the tap.
                            it.toString()
                        } else {
                            "--"
                        }
                    },
                    unit = "%",
                    onCheckHistoryEvent = {
                        startScreen(
                            HistoryVitalSignsDirections.actionToHistoryVitalCompose(
                                HistoryVitalSignsDirections.HistoryEventModel(
                                    vitalSign = 2,
                                    isCelsius = isCelsiusState.value,
                                    isMmolL = isMmolL.value
                                )
                            )
                        )
                    }
                )

            }

            is VitalSignGroupLoadingState.Failure -> {
                // Loading failed
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp)
                        .padding(start = 12.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .clickable {
                            // Re-request data
                            viewModel.loadVitalSignData()
                        },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Decorative error icon in the same 50%-alpha grey as the text below, padded
                    // to 38dp of drawn area inside its 58dp box.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_data_error_msg),
                        contentDescription = "something error",
                        modifier = Modifier
                            .size(58.dp)
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        tint = Color(0x80999999)
                    )

                    // Chosen by Locale equality, so only a currentLocale equal to Locale.CHINESE
                    // (language zh, no country) gets the Chinese text and every other locale gets
                    // the English text; tapping anywhere on the 220dp panel calls
                    // loadVitalSignData again.
                    Text(
                        text = if (currentLocale == Locale.CHINESE) {
                            "生命体征数据加载出现错误，\n请点击重试."
                        } else {
                            "An error occurred while loading vital sign data, \nplease click Retry."
                        },
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 10.dp),
                        color = Color(0x80999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

/**
 * Placeholder card shown while vital signs are loading.
 *
 */
@Composable
fun VitalSignsModuleCardInnerLoadingModel() {

    // Matches the 70dp height of a real card, but it adds its own 4dp by 6dp padding, which the
    // value cards do not have.
    Card(
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 6.dp)
    ) {

        // The Box fills the width, so the Card wraps it at full width even though the Card itself
        // sets no width.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(70.dp)
                .background(color = Color(0xFFFCFCFE)),
            contentAlignment = Alignment.Center
        ) {
            // The shimmer is centred in the 70dp area and its size is up to
            // AIHShimmeringEffectLoading.
            AIHShimmeringEffectLoading()
        }

    }
}

/**
 * Each card of the VitalSignsModuleCard.
 *
 */
@Composable
fun VitalSignsModuleCardInnerModel(
    icon: Int = R.drawable.ic_vital_sign_temperature,
    title: String = "体温",
    value: String = "36.5",
    unit: String = "℃",
    onCheckHistoryEvent: () -> Unit = VitalSignsModuleVitalSignsModuleCardInnerModelClosure
) {

    // The card has a fixed 70dp height, which has to hold the 10dp top and bottom padding, the
    // title row and the value row below.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF6F9FE),
        )
    ) {

        // Remembered so that the same interaction source is kept across recompositions for the
        // clickable below.
        val interactionSource = remember { MutableInteractionSource() }
        // Keyed on the callback, so a new onCheckHistoryEvent instance builds a new wrapper, and a
        // stale click action from an earlier composition is not kept.
        val action = remember(onCheckHistoryEvent) {
            VitalSignsModuleVitalSignsModuleCardInnerModelClosure2x2x1(onCheckHistoryEvent)
        }

        // The padding comes before clickable in the chain, so only the area inside the 10dp
        // vertical and 14dp/12dp horizontal padding responds to taps, and indication = null means
        // a tap draws no ripple.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 10.dp)
                .padding(start = 14.dp, end = 12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = action
                )
        ) {

            // Title row: SpaceBetween pushes the icon and title group to the start and the more
            // arrow to the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Inner row that keeps the 16dp icon and the title vertically centred as one
                // group.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // ContentScale.None draws the drawable at its own size inside the 16dp box,
                    // without scaling it to fit.
                    Image(
                        painter = painterResource(id = icon),
                        contentDescription = "icon",
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp),
                        contentScale = ContentScale.None
                    )

                    // The 4dp start padding is the only gap between the icon and the title.
                    Text(
                        text = title,
                        modifier = Modifier
                            .padding(start = 4.dp),
                        textAlign = TextAlign.Start,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(500),
                            color = Color(0xFF333333),
                        )
                    )
                }

                // Arrow drawn at its own size in a 14dp box at the end of the title row; it has no
                // click handler of its own, and a tap on it goes to the column's clickable.
                Image(
                    painter = painterResource(id = R.drawable.ic_more),
                    contentDescription = "image description",
                    modifier = Modifier
                        .size(14.dp),
                    contentScale = ContentScale.None
                )

            }

            // Value row placed 8dp below the title row and aligned to the start.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {

                // The 18dp start padding lines the value up just after the 16dp icon above, and
                // the 2dp end padding separates it from the unit.
                Text(
                    text = value,
                    modifier = Modifier
                        .padding(start = 18.dp, end = 2.dp),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF6181E9),
                        textAlign = TextAlign.Center
                    )
                )

                // The unit is drawn smaller and in grey after the value, so "--" readings still
                // show the unit label.
                Text(
                    text = unit,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF999999),
                        textAlign = TextAlign.Center,
                    )
                )
            }

        }
    }

}

/*
 * Shows a daily pain-record form for the device type held in the view model, pre-filled from the
 * selected day's recorded scales. PainRecordScreen picks NeckPainView or BackPainView. Each form
 * keeps its slider states and selector indices in remember blocks and lays each item out through
 * PainTitle plus PainView or MuscleView. Unless it is shown as history, pressing finish posts a
 * newly built NeckPain or BackPain through NetWork.enqueueBody. The remember blocks have no keys,
 * so the form reads the day's values only on first composition, and later changes to
 * dayRecordScales do not reset it while it stays composed.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.model.angles.BackPain
import org.velsaren.ineck.model.angles.NeckPain
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.toPx
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.AIHButton
import org.velsaren.ineck.view.custom.AIHSlider
import org.velsaren.ineck.view.custom.AIHSliderState
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.R

/**
 *  Daily record colum: Pain Record Screen
 */
@Composable
fun PainRecordScreen(viewModel: MainViewModel, isHistory: Boolean) {
    // The shared page frame supplies the title, the back icon and a header taken from a shared
    // composable lambda; the trailing block is the page body.
    BasePageView(
        title = stringResource(R.string.pain_record),
        showBackIcon = true,
        headerContent = ComposableSingletonsPainRecordScreenKt.`lambda-2`
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Compares the exact millisecond timestamps of the selected day and today, so isToday
            // holds only when both calendars carry the same instant, not merely the same date.
            val isToday = viewModel.reportScreen.dayCalendarState.selectedDay.timeInMillis ==
                viewModel.reportScreen.dayCalendarState.today.timeInMillis

            // a past day opened from the history is shown without the finish button
            val showAsHistory = isHistory && !isToday
            // Only the aiNeck and aiBack device types get a form; any other type leaves the column
            // empty.
            when(viewModel.homeScreen.currentDeviceType) {
                DeviceType.aiNeck ->
                    NeckPainView(showAsHistory, viewModel.reportScreen.dayRecordScales.neck_pain)
                DeviceType.aiBack ->
                    BackPainView(showAsHistory, viewModel.reportScreen.dayRecordScales.back_pain)
                else -> {}
            }
        }
    }
}

//*********** NeckPainView
@Composable
private fun ColumnScope.NeckPainView(isHistory: Boolean, neckPain: NeckPain) {
    // The slider states are seeded once from the day's record. Because remember has no key, a
    // later change to neckPain does not reset them. Their values are read back only when finish is
    // pressed.
    val neckState = remember { mutableStateOf(AIHSliderState(neckPain.neck)) }
    val handState = remember { mutableStateOf(AIHSliderState(neckPain.hand)) }
    val muscleState = remember { mutableStateOf(AIHSliderState(neckPain.muscle)) }
    // The numbness index is stored and sent as the raw selector index, with no inversion.
    val numbIndex = remember { mutableIntStateOf(neckPain.numb) }
    // the selector index is the inverse of the stored balance flag
    val balanceIndex = remember { mutableIntStateOf(if (neckPain.balance == 0) 1 else 0)}

    // weight(1f) comes from the ColumnScope receiver and gives this scrolling column the height
    // left in the parent column, so the vertical scroll has a bounded viewport.
    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 40.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The scale text is passed to the pain_record_scale string as a format argument and shown
        // at the row's right end.
        PainTitle(R.string.pain_record_neck_pain, "0-10")
        Spacer(Modifier.height(10.dp))
        PainView(neckState.value)
        Spacer(Modifier.height(25.dp))

        PainTitle(R.string.pain_record_hand_pain, "0-10")
        Spacer(Modifier.height(10.dp))
        PainView(handState.value)
        Spacer(Modifier.height(25.dp))

        // Muscle strength uses its own 0-5 view with a draggable thumb instead of AIHSlider.
        PainTitle(R.string.muscle_strength, "0-5")
        Spacer(Modifier.height(10.dp))
        MuscleView(muscleState.value)
        Spacer(Modifier.height(25.dp))
        // Only when currentLocale equals Locale.CHINESE are the label and selector placed side by
        // side with a 50dp gap; every other locale stacks the label above its selector.
        if (currentLocale == Locale.CHINESE) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    stringResource(R.string.numbness_tingling),
                    fontSize = 18.sp,
                    color = Color(0xFF333333)
                )
                Spacer(Modifier.width(50.dp))
                // Choosing an option writes its index into numbIndex, which recomposes the
                // selector with the new selection. The option labels come from the numbness string
                // array.
                AIHSelectButton(selectedIndex = numbIndex.intValue, stringArrayResource(R.array.pain_record_numbness_status), { numbIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            }
            Spacer(Modifier.height(25.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    stringResource(R.string.balance),
                    fontSize = 18.sp,
                    color = Color(0xFF333333)
                )
                Spacer(Modifier.width(50.dp))
                AIHSelectButton(selectedIndex = balanceIndex.intValue, stringArrayResource(R.array.pain_record_balance_status), { balanceIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            }
        } else {
            Text(stringResource(R.string.numbness_tingling), fontSize = 18.sp, color = Color(0xFF333333))
            Spacer(Modifier.height(10.dp))
            AIHSelectButton(selectedIndex = numbIndex.intValue, stringArrayResource(R.array.pain_record_numbness_status), { numbIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            Spacer(Modifier.height(25.dp))
            Text(stringResource(R.string.balance), fontSize = 18.sp, color = Color(0xFF333333))
            Spacer(Modifier.height(10.dp))
            AIHSelectButton(selectedIndex = balanceIndex.intValue, stringArrayResource(R.array.pain_record_balance_status), { balanceIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
        }
        // This receives showAsHistory from PainRecordScreen, so the finish button appears for
        // today and for any day not opened from history.
        if (!isHistory) {
            AIHButton(stringResource(R.string.finish), {
                // Builds a new NeckPain from the current slider values and indices, then enqueues
                // the postNeckPain call with a shared callback object. Balance is inverted back,
                // so index 0 sends balance 1 and index 1 sends 0, restoring the flag that seeded
                // the selector.
                NetWork.enqueueBody(apiService.postNeckPain(neckPain = NeckPain(balance = if (balanceIndex.intValue == 0) 1 else 0, hand = handState.value.value, muscle = muscleState.value.value, neck = neckState.value.value, numb = numbIndex.intValue)), PainRecordScreenNeckPainViewClosure1x5x1x1)},
                modifier = Modifier.padding(horizontal = 35.dp, vertical = 30.dp).fillMaxWidth().height(42.dp),
                fontSize = 18.sp
            )
        }
    }
}

//*********** BackPainView
@Composable
private fun ColumnScope.BackPainView(isHistory: Boolean, backPain: BackPain) {
    // Mirrors NeckPainView with back and leg sliders; these remember blocks also have no key, so
    // the same seed-once rule applies.
    val backState = remember { mutableStateOf(AIHSliderState(backPain.back)) }
    val legState = remember { mutableStateOf(AIHSliderState(backPain.leg)) }
    val muscleState = remember { mutableStateOf(AIHSliderState(backPain.muscle)) }
    val numbIndex = remember { mutableIntStateOf(backPain.numb) }
    // the selector index is the inverse of the stored balance flag
    val balanceIndex = remember { mutableIntStateOf(if (backPain.balance == 0) 1 else 0)}
    Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 40.dp, vertical = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        PainTitle(R.string.pain_record_back_pain, "0-10")
        Spacer(Modifier.height(10.dp))
        PainView(backState.value)
        Spacer(Modifier.height(25.dp))

        PainTitle(R.string.pain_record_hand_pain, "0-10")
        Spacer(Modifier.height(10.dp))
        // This slider holds the leg value that is sent as BackPain.leg.
        PainView(legState.value)
        Spacer(Modifier.height(25.dp))

        PainTitle(R.string.muscle_strength, "0-5")
        Spacer(Modifier.height(10.dp))
        MuscleView(muscleState.value)
        Spacer(Modifier.height(25.dp))
        if (currentLocale == Locale.CHINESE) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    stringResource(R.string.numbness_tingling),
                    fontSize = 18.sp,
                    color = Color(0xFF333333)
                )
                Spacer(Modifier.width(50.dp))
                AIHSelectButton(selectedIndex = numbIndex.intValue, stringArrayResource(R.array.pain_record_numbness_status), { numbIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            }
            Spacer(Modifier.height(25.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    stringResource(R.string.balance),
                    fontSize = 18.sp,
                    color = Color(0xFF333333)
                )
                Spacer(Modifier.width(50.dp))
                AIHSelectButton(selectedIndex = balanceIndex.intValue, stringArrayResource(R.array.pain_record_balance_status), { balanceIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            }
        } else {
            Text(stringResource(R.string.numbness_tingling), fontSize = 18.sp, color = Color(0xFF333333))
            Spacer(Modifier.height(10.dp))
            AIHSelectButton(selectedIndex = numbIndex.intValue, stringArrayResource(R.array.pain_record_numbness_status), { numbIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
            Spacer(Modifier.height(25.dp))
            Text(stringResource(R.string.balance), fontSize = 18.sp, color = Color(0xFF333333))
            Spacer(Modifier.height(10.dp))
            AIHSelectButton(selectedIndex = balanceIndex.intValue, stringArrayResource(R.array.pain_record_balance_status), { balanceIndex.intValue = it }, modifier = Modifier.size(132.dp, 38.dp), padding = PaddingValues(3.dp))
        }
        // As in the neck form, the finish button is hidden whenever the screen is shown as
        // history.
        if (!isHistory) {
            AIHButton(stringResource(R.string.finish), {
                // Posts through postBackPain with the same balance inversion; for example,
                // selector index 1 becomes balance 0.
                NetWork.enqueueBody(apiService.postBackPain(backPain = BackPain(back = backState.value.value, balance = if (balanceIndex.intValue == 0) 1 else 0, leg = legState.value.value, muscle = muscleState.value.value, numb = numbIndex.intValue)), PainRecordScreenBackPainViewClosure1x5x1x1)},
                modifier = Modifier.padding(horizontal = 35.dp, vertical = 30.dp).fillMaxWidth().height(42.dp),
                fontSize = 18.sp
            )
        }
    }
}

//*********** PainTitle
@Composable
private fun PainTitle(titleResId: Int, scale: String) {
    // The weighted Spacer pushes the scale text to the right edge of the full-width row.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text(stringResource(titleResId), fontSize=18.sp, color = Color(0xFF333333))
        Spacer(Modifier.weight(1f))
        Text(stringResource(R.string.pain_record_scale, scale), fontSize = 15.sp, color = Color(0xFF666666))
    }
}

//*********** PainView
@Composable
private fun PainView(state: AIHSliderState) {
    // The end labels 0 and 10 flank a middle column that holds the slider, its tick marks, five
    // face images and the tick numbers.
    Row(Modifier.fillMaxWidth().padding(horizontal = 7.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        Text("0", fontSize=12.sp, color = Color.Black)
        Spacer(Modifier.width(4.dp))
        Column(Modifier.padding(horizontal = 3.dp).weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AIHSlider(state)
            Column(Modifier.fillMaxWidth().padding(horizontal = 5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                BoxWithConstraints(Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
                    // Constraints are in pixels. Subtracting toPx of 11dp and dividing by 5 gives
                    // five intervals for six ticks. Each tick's x offset is (5.5 + scaleWidth *
                    // index) / 2, used as dp; for example, with scaleWidth 100, index 3 lands at
                    // 152.75dp.
                    val width = constraints.maxWidth - 11.dp.toPx()
                    // The vertical step comes from constraints.minHeight less 14dp. Each tick's y
                    // offset is 7 plus scaleHeight * index, truncated toward zero by toInt before
                    // it becomes dp.
                    val height = constraints.minHeight - 14.dp.toPx()
                    val scaleWidth: Float = width / 5F
                    val scaleHeight: Float = height / 5F
                    // Each of the six ticks is its own 1 by 5dp Canvas that draws a grey vertical
                    // line down its left edge.
                    for (index in 0..5) {
                        Canvas(Modifier.offset(((5.5 + scaleWidth * index) / 2F).dp, (7 + scaleHeight * index).toInt().dp).size(1.dp, 5.dp), onDraw = {
                            drawLine(Color(0xFF999999), Offset(0F, 0F), Offset(0F, 5.dp.toPx()), strokeWidth = 1.dp.toPx())
                        })
                    }
                }
                // The five face images share the width equally, each centred in its fifth.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Image(painterResource(R.drawable.img_pain_record_pain1), null, Modifier.size(22.dp)) }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Image(painterResource(R.drawable.img_pain_record_pain2), null, Modifier.size(22.dp)) }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Image(painterResource(R.drawable.img_pain_record_pain3), null, Modifier.size(22.dp)) }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Image(painterResource(R.drawable.img_pain_record_pain4), null, Modifier.size(22.dp)) }
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { Image(painterResource(R.drawable.img_pain_record_pain5), null, Modifier.size(22.dp)) }
                }
                Spacer(Modifier.height(8.dp))
                // Repeats the tick geometry so that label index sits under tick index. Labels are
                // shifted 0.5dp further left and start at y 5 instead of 7; with scaleWidth 100,
                // label 3 is offset to 152.25dp.
                BoxWithConstraints(Modifier.fillMaxWidth()) {
                    val width = constraints.maxWidth - 11.dp.toPx()
                    val height = constraints.minHeight - 14.dp.toPx()
                    val scaleWidth: Float = width / 5F
                    val scaleHeight: Float = height / 5F
                    for (index in 0..5) {
                        Text(index.toString(), Modifier.offset(((5.5 + scaleWidth * index) / 2F - 0.5F).dp, (5 + scaleHeight * index).toInt().dp), fontSize = 12.sp, color = Color.Black)
                    }
                }
            }
        }
        Spacer(Modifier.width(4.dp))
        Text("10", fontSize=12.sp, color = Color.Black)
    }
}

//*********** MuscleView
@Composable
private fun MuscleView(state: AIHSliderState) {
    // dragValue is shared by the DraggableState callback and the onDragStopped handler, which are
    // both built with it. It starts at 0 and survives recomposition.
    val dragValue = remember { mutableFloatStateOf(0F) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 7.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The fixed 38dp height makes minHeight 38dp in pixels, so height below is the 24dp canvas
        // band left after 7dp at the top and 7dp at the bottom. Width is the canvas width after
        // its two 5.5dp side paddings, 11dp in total, and scaleWidth is one fifth of that track.
        BoxWithConstraints(Modifier.fillMaxWidth().height(38.dp)) {
            val width = constraints.maxWidth - 11.dp.toPx()
            val height = constraints.minHeight - 14.dp.toPx()
            val scaleWidth: Float = width / 5F
            val scaleHeight: Float = height / 5F
            // pointerInput is keyed on Unit, so the gesture handler keeps the state and scaleWidth
            // it was first built with, and a later width change does not restart it. The draw
            // block, by contrast, is created afresh on each composition from current values.
            Canvas(
                Modifier.fillMaxWidth().padding(top = 7.dp).padding(horizontal = 5.5.dp).height(24.dp)
                    .pointerInput(Unit, PainRecordScreenMuscleViewClosure1x1x1(state, scaleWidth)),
                onDraw = PainRecordScreenMuscleViewClosure1x1x2(scaleWidth, state, scaleHeight)
            )
            // The DraggableState is remembered without a key, so its callback keeps the first
            // scaleWidth and the same dragValue for the life of this view.
            val dragState = remember {
                mutableStateOf(DraggableState(PainRecordScreenMuscleViewDraggableStateClosure1x1x2x1(scaleWidth, state, dragValue)))
            }
            // The 20dp thumb is anchored at the bottom start and moved by an offset computed from
            // scaleWidth, state and scaleHeight. It drags horizontally, and the remembered
            // onDragStopped handler receives dragValue.
            Box(Modifier.align(Alignment.BottomStart).offset(PainRecordScreenMuscleViewClosure1x1x3(scaleWidth, state, scaleHeight)).size(20.dp).draggable(dragState.value, Orientation.Horizontal, onDragStopped = remember { PainRecordScreenMuscleViewClosure1x1x4x1(dragValue) }), contentAlignment = Alignment.Center) {
                Icon(painterResource(R.drawable.img_slider), null, modifier = Modifier.size(20.dp, 28.dp), tint = Color(0xFFEE652A))
            }
        }
        Column(Modifier.fillMaxWidth().padding(horizontal = 5.5.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            BoxWithConstraints(Modifier.fillMaxWidth()) {
                val width = constraints.maxWidth - 11.dp.toPx()
                val scaleWidth: Float = width / 5F
                for (index in 0..5) {
                    // These six ticks reuse PainView's x formula, with a y offset of 0.
                    Canvas(Modifier.offset(((5.5 + scaleWidth * index) / 2F).dp, 0.dp).size(1.dp, 5.dp), onDraw = {
                        drawLine(Color(0xFF999999), Offset(0F, 0F), Offset(0F, 5.dp.toPx()), strokeWidth = 1.dp.toPx())
                    })
                }
            }
            val levels = stringArrayResource(R.array.pain_record_muscle_strength_level)
            Spacer(Modifier.height(8.dp))
            // state.value indexes the muscle-strength level array directly, so it must stay within
            // that array's bounds or the lookup throws.
            Text(levels[state.value], Modifier.fillMaxWidth(), color = Color(0xFF333333), fontSize = 10.sp, textAlign = TextAlign.Center)
        }
    }
}

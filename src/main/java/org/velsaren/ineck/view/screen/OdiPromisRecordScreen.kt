/*
 * Shows a questionnaire screen with two pages: an ODI form of nine 0..5 sliders and a PROMIS form
 * of ten 1..5 sliders. A header toggle switches between them, backed by a page index held in
 * remembered state. OdiPromisRecordScreen builds one remembered list of AIHSliderState per form,
 * seeds it from a passed BaseTime record or from defaults, and hands the list to ODIView or
 * PromisView. Those views render each question through Section plus ODISelectedView or
 * PromisSelectedView, whose sliders write straight into the shared states. When no record is
 * passed, the forms are editable and a submit button reads every state into an Odi or Promis and
 * posts it through apiService.
 */
package org.velsaren.ineck.view.screen

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.BaseTime
import org.velsaren.ineck.model.angles.Odi
import org.velsaren.ineck.model.angles.Promis
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.roundToPx
import org.velsaren.ineck.view.custom.AIHDivider
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.AIHSlider
import org.velsaren.ineck.view.custom.AIHSliderState
import org.velsaren.ineck.view.custom.BasePageView

/**
 * Entry composable. isPromis picks the starting page and the type that baseTime must have.
 * showToggleButton hides the ODI/PROMIS switch. A non-null baseTime makes both forms read-only
 * views of that record.
 */
@Composable
fun OdiPromisRecordScreen(isPromis: Boolean = false, showToggleButton: Boolean = true, baseTime: BaseTime? = null) {
    // Index 0 is the ODI page and 1 the PROMIS page. The toggle, the popup text and the when at
    // the bottom all read this one value, so it must stay in 0..1.
    val pageIndex = remember { mutableIntStateOf(if (isPromis) 1 else 0) }
    // True while the explanation popup is open; tapping the icon sets it and the popup's dismiss
    // request clears it.
    val explainVisible = remember { mutableStateOf(false) }
    LogUtil.i("data: isPromis:$isPromis,showToggleButton:$showToggleButton,baseTime:$baseTime")
    BasePageView(
        showBackIcon = true,
        headerContent = {
            if (showToggleButton) AIHSelectButton(
                pageIndex.intValue,
                arrayOf("ODI", "PROMIS"),
                { pageIndex.intValue = it },
                modifier = Modifier
                    .width(150.dp)
                    .align(Alignment.Center),
                padding = PaddingValues(3.dp)
            )
            Box(
                Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 80.dp)
                    .size(18.dp)
                    .pointerInput(Unit) { detectTapGestures { explainVisible.value = true } },
                contentAlignment = Alignment.TopStart,
            ) {
                Icon(
                    painterResource(R.drawable.img_explain),
                    null,
                    Modifier.size(18.dp),
                    tint = Color(0xFF3B58CE)
                )
                // The popup is focusable, so a tap outside it or a back press sends
                // onDismissRequest, which clears explainVisible and removes the popup on the next
                // recomposition.
                if (explainVisible.value) Popup(
                    alignment = Alignment.TopEnd,
                    offset = IntOffset(12.dp.roundToPx(), 20.dp.roundToPx()),
                    onDismissRequest = { explainVisible.value = false },
                    properties = PopupProperties(focusable = true),
                    content = {
                        Box(Modifier.background(Color.White).padding(10.dp)) {
                            // The text follows the current page index, so switching pages while
                            // the popup is open swaps it between the ODI and PROMIS titles.
                            Text(
                                stringResource(if (pageIndex.intValue == 0) R.string.odi_record_title else R.string.promis_record_title),
                                color = Color.Black,
                                fontSize = 12.sp
                            )
                        }
                    }
                )
            }
        }
    ) {
        AIHDivider()
        // Remembered above the page switch, so answers survive toggling between pages; the isEmpty
        // check below limits seeding to the first composition.
        val odiAngleList = remember { mutableStateListOf<AIHSliderState>() }
        // A stored ODI record is copied in the order ODIView reads it, from index 0 pain through
        // index 8 travelling. Otherwise ten states start at 0, the low end of the ODI scale. When
        // isPromis is false and baseTime is non-null, baseTime must be an Odi, or the cast throws
        // ClassCastException.
        if (odiAngleList.isEmpty()) if (!isPromis && baseTime != null) {
            val copyData = baseTime as Odi
            odiAngleList.add(AIHSliderState(copyData.pain))
            odiAngleList.add(AIHSliderState(copyData.care))
            odiAngleList.add(AIHSliderState(copyData.lifting))
            odiAngleList.add(AIHSliderState(copyData.walking))
            odiAngleList.add(AIHSliderState(copyData.sitting))
            odiAngleList.add(AIHSliderState(copyData.standing))
            odiAngleList.add(AIHSliderState(copyData.sleeping))
            odiAngleList.add(AIHSliderState(copyData.social))
            odiAngleList.add(AIHSliderState(copyData.travelling))
        } else for (i in 0 until 10) odiAngleList.add(AIHSliderState(0))
        val promisAngleList = remember { mutableStateListOf<AIHSliderState>() }
        // Same seeding for PROMIS, with ten fields in the order PromisView and its submit lambda
        // use. Defaults are 1, not 0, because the PROMIS slider range is 1..5 and
        // PromisSelectedView shows values[value - 1], so 0 would ask for index -1. With isPromis
        // true and a non-null baseTime, the cast needs a Promis.
        if (promisAngleList.isEmpty()) if (isPromis && baseTime != null) {
            val copyData = baseTime as Promis
            promisAngleList.add(AIHSliderState(copyData.average_pain))
            promisAngleList.add(AIHSliderState(copyData.health))
            promisAngleList.add(AIHSliderState(copyData.life))
            promisAngleList.add(AIHSliderState(copyData.physical))
            promisAngleList.add(AIHSliderState(copyData.mental))
            promisAngleList.add(AIHSliderState(copyData.social))
            promisAngleList.add(AIHSliderState(copyData.behave))
            promisAngleList.add(AIHSliderState(copyData.sport))
            promisAngleList.add(AIHSliderState(copyData.sentiment))
            promisAngleList.add(AIHSliderState(copyData.fatigue))
        } else for (i in 0 until 10) promisAngleList.add(AIHSliderState(1))
        // Each page keeps its own scroll state, so returning to a page restores where it was
        // scrolled.
        val odiScrollState = rememberScrollState()
        val promisScrollState = rememberScrollState()
        // editable is true only when no record was passed. The ODI page's onSuccess moves the
        // screen to the PROMIS page; the PROMIS page gets no such callback.
        when (pageIndex.intValue) {
            0 -> ODIView(odiScrollState, odiAngleList, baseTime == null, { pageIndex.intValue = 1 })
            1 -> PromisView(promisScrollState, promisAngleList, baseTime == null)
        }
    }
}

/**
 * Renders the nine ODI questions, from angle[0] to angle[8], each as a Section title plus an
 * ODISelectedView bound to that slot. When editable, it adds a submit button. The same index must
 * feed the same Odi field here, in the submit lambda and in the seeding in OdiPromisRecordScreen.
 */
@Composable
private fun ODIView(
    scrollState: ScrollState,
    angle: SnapshotStateList<AIHSliderState>,
    editable: Boolean = true,
    onSuccess: () -> Unit = {}
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
    ) {
        Text(
            stringResource(R.string.odi_record_title),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 40.dp),
            color = Color(0xFF3B58CE),
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )
        Section(R.string.odi_record_section1)
        ODISelectedView(angle[0], stringArrayResource(R.array.odi_record_option1), editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section2)
        // Sections 2 and 8 move the high-end label below the slider when the locale is not
        // Chinese; for Chinese, both end labels share the row above.
        ODISelectedView(
            angle[1],
            stringArrayResource(R.array.odi_record_option2),
            isBeyondLine = currentLocale != Locale.CHINESE,
            editable = editable,
        )
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section3)
        // The positional true is isBeyondLine, so section 3 always puts its high-end label under
        // the slider, whatever the locale.
        ODISelectedView(angle[2], stringArrayResource(R.array.odi_record_option3), true, editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section4)
        ODISelectedView(angle[3], stringArrayResource(R.array.odi_record_option4), editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section5)
        ODISelectedView(angle[4], stringArrayResource(R.array.odi_record_option5), editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section6)
        ODISelectedView(angle[5], stringArrayResource(R.array.odi_record_option6), editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section7)
        ODISelectedView(angle[6], stringArrayResource(R.array.odi_record_option7), editable = editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section8)
        ODISelectedView(
            angle[7],
            stringArrayResource(R.array.odi_record_option8),
            isBeyondLine = currentLocale != Locale.CHINESE,
            editable = editable
        )
        Spacer(Modifier.height(25.dp))
        Section(R.string.odi_record_section9)
        ODISelectedView(angle[8], stringArrayResource(R.array.odi_record_option9), editable = editable)
        Spacer(Modifier.height(30.dp))

        // The submit button appears only when the screen was opened without a record.
        if (editable) NetWork.apply {
            AIHOutlinedButton(
                stringResource(R.string.submit),
                {
                    // The Odi is built inside the click lambda, so it takes the slider values at
                    // the moment of the tap, not at composition. The trailing lambda given to
                    // enqueueBody calls onSuccess, which OdiPromisRecordScreen uses to switch to
                    // the PROMIS page.
                    enqueueBody(
                        apiService.postOdi(
                            odi = Odi(
                                pain = angle[0].value,
                                care = angle[1].value,
                                lifting = angle[2].value,
                                walking = angle[3].value,
                                sitting = angle[4].value,
                                standing = angle[5].value,
                                sleeping = angle[6].value,
                                social = angle[7].value,
                                travelling = angle[8].value
                            )
                        )
                    ) { onSuccess() }
                },
                Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                fontColor = Color(0xFF333333),
                fontSize = 20.sp
            )
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Same layout as ODIView for the ten PROMIS questions, angle[0] to angle[9], but with no callback
 * after submitting.
 */
@Composable
private fun PromisView(scrollState: ScrollState, angle: SnapshotStateList<AIHSliderState>, editable: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(scrollState),
    ) {
        Text(
            stringResource(R.string.promis_record_title),
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 40.dp),
            color = Color(0xFF3B58CE),
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )
        // Questions 2 to 7 share one option array, loaded once here; questions 1, 8, 9 and 10 each
        // use their own.
        val promisOptions2 = stringArrayResource(R.array.promis_record_option2)
        Section(R.string.promis_record_section1)
        PromisSelectedView(angle[0], stringArrayResource(R.array.promis_record_option1), editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section2)
        PromisSelectedView(angle[1], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section3)
        PromisSelectedView(angle[2], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section4)
        PromisSelectedView(angle[3], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section5)
        PromisSelectedView(angle[4], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section6)
        PromisSelectedView(angle[5], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section7)
        PromisSelectedView(angle[6], promisOptions2, editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section8)
        PromisSelectedView(angle[7], stringArrayResource(R.array.promis_record_option3), editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section9)
        PromisSelectedView(angle[8], stringArrayResource(R.array.promis_record_option4), editable)
        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section10)
        PromisSelectedView(angle[9], stringArrayResource(R.array.promis_record_option5), editable)
        Spacer(Modifier.height(30.dp))
        if (editable) NetWork.apply {
            AIHOutlinedButton(
                stringResource(R.string.submit),
                {
                    // Values are read at tap time in the same order the fields were seeded. The
                    // trailing lambda passed to enqueueBody is empty, so the page stays as it is
                    // after posting.
                    enqueueBody(
                        apiService.postPromis(
                            promis = Promis(
                                average_pain = angle[0].value,
                                health = angle[1].value,
                                life = angle[2].value,
                                physical = angle[3].value,
                                mental = angle[4].value,
                                social = angle[5].value,
                                behave = angle[6].value,
                                sport = angle[7].value,
                                sentiment = angle[8].value,
                                fatigue = angle[9].value
                            )
                        )
                    ) { }
                },
                Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                fontColor = Color(0xFF333333),
                fontSize = 20.sp
            )
            Spacer(Modifier.height(30.dp))
        }
    }
}


/**
 * Question heading from a string resource; its 25dp top padding adds to the 25dp Spacer placed
 * between questions.
 */
@Composable
private fun Section(@StringRes id: Int) {
    Text(
        stringResource(id),
        modifier = Modifier.padding(top = 25.dp, bottom = 10.dp),
        color = Color(0xFF333333),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Draws the label area, a 0..5 slider bound to value, and tick marks for one ODI question. More
 * than two entries in values means one label per scale step, picked by the current slider value.
 * Exactly two means low and high end labels, and fewer means no label above the slider. editable
 * is passed on to AIHSlider.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.ODISelectedView(
    value: AIHSliderState,
    values: Array<String> = emptyArray(),
    isBeyondLine: Boolean = false,
    editable: Boolean = true
) {
    // The array is indexed by the slider value itself, so it needs at least six entries for the
    // 0..5 range; for example, value 3 shows values[3].
    if (values.size > 2) {
        Text(
            values[value.value],
            Modifier.fillMaxWidth(),
            Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
    } else if (values.size == 2) {
        Box(Modifier.fillMaxWidth()) {
            Text(values[0], Modifier.fillMaxWidth(), Color.Black, fontSize = 12.sp, textAlign = TextAlign.Start)
            // When isBeyondLine is true, the high-end label is left out here and drawn after the
            // slider row instead.
            if (!isBeyondLine) Text(values[1], Modifier.fillMaxWidth(), Color.Black, fontSize = 12.sp, textAlign = TextAlign.End)
        }
        Spacer(Modifier.height(8.dp))
    }
    Row(Modifier.fillMaxWidth().padding(start = 7.dp, end = 16.dp), Arrangement.Start, Alignment.Top) {
        Text("0", color = Color.Black, fontSize = 14.sp)
        Spacer(Modifier.width(4.dp))
        // weight(1f) gives the slider and its tick marks all the row width left after the end
        // numbers and spacers.
        Column(modifier = Modifier.padding(horizontal = 3.dp).weight(1f)) {
            AIHSlider(
                value,
                0..5,
                editable,
                trackColor = Color(0xFF85817C),
                thumbColor = Color(0xFF64CECD)
            )
            Column(Modifier.fillMaxWidth().padding(horizontal = 5.dp)) {
                // Tick marks for the six scale steps 0..5
                BoxWithConstraints(Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
                    // Each tick sits at maxWidth * i / 5, so with 300dp of width the marks land at
                    // 0, 60, 120, 180, 240 and 300dp, one per slider step.
                    for (i in 0..5) {
                        Box(
                            Modifier
                                .offset(x = maxWidth * i / 5)
                                .size(1.dp, 4.dp)
                                .background(Color.Gray)
                        )
                    }
                }
            }
        }
        Spacer(Modifier.width(4.dp))
        Text("5", color = Color.Black, fontSize = 14.sp)
    }
    // Draws the high-end label under the slider row for isBeyondLine questions. The size check
    // only requires two entries, so with a longer array values[1] also appears here beside the
    // per-step label above.
    if (isBeyondLine && values.size > 1) Text(
        values[1],
        Modifier.fillMaxWidth(),
        Color.Black,
        fontSize = 12.sp,
        textAlign = TextAlign.End
    )
}

/**
 * PROMIS counterpart of ODISelectedView on a 1..5 scale. It has no isBeyondLine option, so a
 * two-entry label array always shares the row above the slider.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ColumnScope.PromisSelectedView(value: AIHSliderState, values: Array<String> = emptyArray(), editable: Boolean = true) {
    if (values.size > 2) {
        // The slider value starts at 1, so it is shifted down by one to index the array: value 1
        // shows values[0] and value 5 shows values[4], so arrays longer than two need at least
        // five entries.
        Text(
            values[value.value - 1],
            Modifier.fillMaxWidth(),
            Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
    } else if (values.size == 2) {
        Box(Modifier.fillMaxWidth()) {
            Text(values[0], Modifier.fillMaxWidth(), Color.Black, fontSize = 12.sp, textAlign = TextAlign.Start)
            Text(values[1], Modifier.fillMaxWidth(), Color.Black, fontSize = 12.sp, textAlign = TextAlign.End)
        }
        Spacer(Modifier.height(8.dp))
    }
    Row(Modifier.fillMaxWidth().padding(start = 7.dp, end = 16.dp), Arrangement.Start, Alignment.Top) {
        Text("1", color = Color.Black, fontSize = 14.sp)
        Spacer(Modifier.width(4.dp))
        Column(modifier = Modifier.padding(horizontal = 3.dp).weight(1f)) {
            AIHSlider(
                value,
                1..5, editable,
                trackColor = Color(0xFF85817C),
                thumbColor = Color(0xFF64CECD)
            )
            Column(Modifier.fillMaxWidth().padding(horizontal = 5.dp)) {
                // Tick marks for the five scale steps 1..5
                BoxWithConstraints(Modifier.padding(vertical = 4.dp).fillMaxWidth()) {
                    // Five ticks at maxWidth * i / 4; with 200dp of width they fall at 0, 50, 100,
                    // 150 and 200dp, matching the five steps of 1..5.
                    for (i in 0..4) {
                        Box(
                            Modifier
                                .offset(x = maxWidth * i / 4)
                                .size(1.dp, 4.dp)
                                .background(Color.Gray)
                        )
                    }
                }
            }
        }
        Spacer(Modifier.width(4.dp))
        Text("5", color = Color.Black, fontSize = 14.sp)
    }
}

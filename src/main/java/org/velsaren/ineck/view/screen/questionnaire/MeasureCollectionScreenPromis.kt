/*
 * Renders a PROMIS questionnaire page with ten 1-to-5 slider answers.
 * MeasureCollectionScreenPromis owns the answers in one remembered state list and passes that list
 * down to PromisView. PromisView draws one titled slider block per answer through Section and
 * PromisSelectedView. The slider states are passed down as the same objects, and the submit button
 * reads all ten when tapped, packs them into a Promis in list order and hands the postPromis call
 * to NetWork.enqueueBody. A skip link in the header and SkipDialog both work through one
 * remembered enable flag. ODISelectedView draws the same kind of block on a 0-to-5 scale.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.annotation.StringRes
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.Promis
import org.velsaren.ineck.network.NetWork
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHSlider
import org.velsaren.ineck.view.custom.AIHSliderState
import org.velsaren.ineck.view.custom.BasePageView

/**
 * 量表收集页面
 * */
@Composable
fun MeasureCollectionScreenPromis() {
    // Holds ten slider states across recompositions. PromisView reads them by position 0 to 9, so
    // their order decides which question and which Promis field each one feeds.
    val list = remember {
        mutableStateListOf<AIHSliderState>()
    }
    // Visibility flag for SkipDialog. The header skip text and both dialog callbacks are given
    // this same MutableState object, not a snapshot of its value.
    val enable = remember {
        mutableStateOf(false)
    }
    // 初始化
    if (list.isEmpty()) for (i in 0 until 10) {
        // The list is remembered, so this fill runs only while it is empty and leaves ten entries
        // behind. Later recompositions find it full and keep the user's answers. Every answer
        // starts at 1, the lowest stop of the 1..5 slider, which maps to texts[0] in
        // PromisSelectedView.
        list.add(AIHSliderState(1))
    }

    // Created at screen level and passed down, so the form's scroll position is held by this
    // composable rather than by PromisView.
    val state1 = rememberScrollState()

    // The title and the skip label use Chinese text only when currentLocale equals Locale.CHINESE,
    // and English for any other value. The skip text shows no ripple because indication is null.
    // Its click handler is remembered once, holding the enable state.
    BasePageView(title = if (currentLocale == Locale.CHINESE) "量表采集" else "Scale collection",
        showBackIcon = true, headerContent = {
            Text(text = if (currentLocale == Locale.CHINESE) "跳过" else "Skip",
                style = TextStyle(
                    color = Color(0xFF388AFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400)
                ),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 10.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember { MeasureCollectionScreenPromisMeasureCollectionScreenPromisClosure2x2x1(enable) }
                    ))
        }) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // tab
            QuestionnaireTagHeader(2)
            Text(
                text = "PROMIS",
                style = TextStyle(
                    color = Color(0xFF444444),
                    fontSize = 26.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp)
            )
            // 表单区
            PromisView(state1, list, true)
        }

        // 跳过弹窗
        SkipDialog(
            enable.value,
            remember { MeasureCollectionScreenPromisMeasureCollectionScreenPromisClosure3x2x1(enable) },
            remember { MeasureCollectionScreenPromisMeasureCollectionScreenPromisClosure3x3x1(enable) }
        )
    }
}

/**
 * Promis 表单区
 * */
@Composable
private fun PromisView(state: ScrollState, list: SnapshotStateList<AIHSliderState>, isResult:Boolean = true) {
    // verticalScroll uses the screen's scroll state, so the whole form scrolls as one column, from
    // the heading down to the submit button.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(state),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.promis_record_title2),
            fontSize = 20.sp,
            color = Color(0xFF3B58CE),
            modifier = Modifier.padding(vertical = 40.dp),
            lineHeight = 28.sp
        )

        // Shared option labels for questions 2 through 7; questions 1, 8, 9 and 10 each load their
        // own array. Any array with more than two entries must hold at least five, because
        // PromisSelectedView indexes it by slider value minus one.
        val commonList = stringArrayResource(id = R.array.promis_record_option2)

        // 表单组件
        Section(R.string.promis_record_section1)
        val promisOptions1 = stringArrayResource(id = R.array.promis_record_option1)
        // Each block binds one list entry by index. The list must already hold ten states, or
        // list[9] throws IndexOutOfBoundsException.
        PromisSelectedView(list[0],promisOptions1, isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section2)
        PromisSelectedView(list[1], commonList, isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section3)
        PromisSelectedView(list[2], commonList,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section4)
        PromisSelectedView(list[3], commonList,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section5)
        PromisSelectedView(list[4], commonList,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section6)
        PromisSelectedView(list[5], commonList,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section7)
        PromisSelectedView(list[6], commonList,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section8)
        val promisOptions3 = stringArrayResource(id = R.array.promis_record_option3)
        PromisSelectedView(list[7], promisOptions3,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section9)
        val promisOptions4 = stringArrayResource(id = R.array.promis_record_option4)
        PromisSelectedView(list[8], promisOptions4,isResult)

        Spacer(Modifier.height(25.dp))
        Section(R.string.promis_record_section10)
        val promisOptions5 = stringArrayResource(id = R.array.promis_record_option5)
        PromisSelectedView(list[9], promisOptions5,isResult)

        Spacer(Modifier.height(30.dp))

        // When isResult is false, the sliders are disabled and no submit button is drawn, so the
        // form becomes read-only; this screen always passes true. On submit, list[0] through
        // list[9] fill average_pain through fatigue in the order written.
        if (isResult) {
            // 提交按钮
            AIHOutlinedButton(
                text = stringResource(R.string.submit),
                onClick = {
                    val promis = Promis(
                        average_pain = list[0].value,
                        health = list[1].value,
                        life = list[2].value,
                        physical = list[3].value,
                        mental = list[4].value,
                        social = list[5].value,
                        behave = list[6].value,
                        sport = list[7].value,
                        sentiment = list[8].value,
                        fatigue = list[9].value
                    )
                    NetWork.enqueueBody(apiService.postPromis(promis = promis), MeasureCollectionScreenPromisPromisViewClosure1x1x1x1)
                },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth().height(42.dp),
                fontColor = Color(0xFF333333),
                fontSize = 20.sp
            )

            // This gap sits inside the isResult branch. A read-only form therefore ends with the
            // 30.dp spacer above.
            Spacer(Modifier.height(30.dp))
        }
    }
}

/**
 * Promis 组件标题
 * */
@Composable
private fun Section(@StringRes id: Int) {
    // Heading for one question. Its 25.dp top padding adds to the 25.dp Spacer that PromisView
    // places before each Section, giving 50.dp between the previous slider block and this heading.
    Text(
        text = stringResource(id = id),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        color = Color(0xFF333333),
        modifier = Modifier.padding(top = 25.dp, bottom = 10.dp),
    )
}

/**
 * 表单组件
 * */
@Composable
private fun ODISelectedView(
    state: AIHSliderState,
    texts: Array<String> = arrayOf(),
    isReverse: Boolean = false,
    isResult:Boolean = true
) {
    // With more than two labels, the label for the current value is shown above the slider.
    // texts[state.value] uses the raw 0..5 value, so the array needs six entries; value 5 reads
    // texts[5].
    if (texts.size > 2) {
        Text(
            text = texts[state.value],
            fontSize = 12.sp,
            color = Color.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
    } else if (texts.size == 2) {
        // Exactly two labels are treated as the two ends of the scale, start and end.
        val startTxt = texts[0]
        val endTxt = texts[1]
        // Both Texts fill the width and overlap inside the Box, one aligned to the start and one
        // to the end, so they appear at opposite edges.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = startTxt,
                fontSize = 12.sp,
                color = Color.Black,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth()
            )
            // When isReverse is set, the end label is left out here and drawn below the slider
            // instead.
            if (!isReverse) {
                Text(
                    text = endTxt,
                    fontSize = 12.sp,
                    color = Color.Black,
                    textAlign = TextAlign.End,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 7.dp, end = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "0",
            fontSize = 14.sp,
            color = Color.Black
        )
        Spacer(modifier = Modifier.width(4.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .weight(1f)
        ) {
            // The slider has six stops from 0 to 5. It is disabled when isResult is false, so the
            // value cannot be changed.
            AIHSlider(
                state = state,
                progression = 0..5,
                enabled = isResult,
                trackColor = Color(0xFF85817C),
                thumbColor = Color(0xFF64CECD)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
            ) {
                BoxWithConstraints(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth()
                ) {
                    // 刻度线
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Six ticks, one per stop in 0..5, spread edge to edge by SpaceBetween.
                        // The tick count must change along with the progression above.
                        val ticksList = 0..5
                        ticksList.forEach { _ ->
                            Spacer(modifier = Modifier
                                .width(2.dp)
                                .height(5.dp)
                                .background(Color(0xFF899697)))
                        }
                    }
                }
            }

        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "5",
            fontSize = 14.sp,
            color = Color.Black,
        )
    }
    // In reverse mode, texts[1] appears below the slider, right-aligned. The size > 1 check also
    // shows it when there are more than two labels, in addition to the current-value label drawn
    // above.
    if (isReverse) {
        if (texts.size > 1) {
            Text(
                text = texts[1],
                fontSize = 12.sp,
                color = Color.Black,
                textAlign = TextAlign.End,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * 表单组件 PROMIS
 * */
@Composable
private fun PromisSelectedView(
    state: AIHSliderState,
    texts: Array<String> = arrayOf(),
    isResult:Boolean = true
) {
    // The shown label is offset by one because values run from 1 to 5: value 1 reads texts[0] and
    // value 5 reads texts[4]. The state must therefore stay within 1..texts.size, or the index
    // falls out of range.
    if (texts.size > 2) {
        Text(
            text = texts[state.value - 1],
            fontSize = 12.sp,
            color = Color.Black,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(8.dp))
    } else if (texts.size == 2) {
        // Two labels mark the ends of the scale. Unlike ODISelectedView, both are always drawn
        // above the slider.
        val startTxt = texts[0]
        val endTxt = texts[1]
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = startTxt,
                fontSize = 12.sp,
                color = Color.Black,
                textAlign = TextAlign.Start,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = endTxt,
                fontSize = 12.sp,
                color = Color.Black,
                textAlign = TextAlign.End,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
    // Fixed end labels 1 and 5 flank a column weighted at 1f, which takes the remaining width for
    // the slider and its tick marks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 7.dp, end = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = "1",
            fontSize = 14.sp,
            color = Color.Black
        )
        Spacer(modifier = Modifier.width(4.dp))
        Column(
            modifier = Modifier
                .padding(horizontal = 3.dp)
                .weight(1f)
        ) {
            // The slider has five stops from 1 to 5. AIHSlider gets the same state object that the
            // screen's list holds and the submit button reads.
            AIHSlider(
                state = state,
                progression = 1..5,
                enabled = isResult,
                trackColor = Color(0xFF85817C),
                thumbColor = Color(0xFF64CECD)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)
            ) {
                BoxWithConstraints(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth()
                ) {
                    // 刻度线
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Five ticks, one per stop, spread end to end by SpaceBetween. The 5.dp
                        // horizontal padding of the enclosing column insets the first and last
                        // tick from the column's edges.
                        val ticksList = 1..5
                        ticksList.forEach { _ ->
                            Spacer(
                                modifier = Modifier
                                    .width(2.dp)
                                    .height(5.dp)
                                    .background(Color(0xFF899697))
                            )
                        }
                    }
                }
            }

        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "5",
            fontSize = 14.sp,
            color = Color.Black,
        )
    }
}

/*
 * Builds the ODI scale-collection screen. The screen composable owns ten remembered slider states
 * and a skip-dialog flag, and hands the states to ODIView, which binds indexes 0 to 8, one per
 * question, to ODISelectedView rows. AIHSlider receives each state object directly, so Submit
 * sends whatever those states hold when it is tapped. Submit packs the values into an Odi, posts
 * it through apiService, and calls onSuccess through enqueueBody and odiPostCallback only when a
 * response body arrives. PromisSelectedView is a 1-to-5 variant of the same slider row.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import okhttp3.ResponseBody

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.angles.Odi
import org.velsaren.ineck.network.NetWork.enqueueBody
import org.velsaren.ineck.network.apiService
import org.velsaren.ineck.view.custom.AIHOutlinedButton
import org.velsaren.ineck.view.custom.AIHSlider
import org.velsaren.ineck.view.custom.AIHSliderState
import org.velsaren.ineck.view.custom.BasePageView

@Composable
fun MeasureCollectionScreenODI() {
    // The list is remembered, so it and its slider states survive recomposition. Because it is a
    // snapshot list, the isEmpty read below sees its size.
    val odiList = remember {
        mutableStateListOf<AIHSliderState>()
    }
    // Drives SkipDialog's enable flag. The Skip header text sets it to true and a dismiss request
    // sets it to false.
    val isShowDialog = remember {
        mutableStateOf(false)
    }
    // Fills the list only on the first composition. Later recompositions find ten entries and skip
    // the loop, whereas an unconditional loop would append ten more states each time. Every
    // question starts at 0, the low end of the 0..5 slider.
    if (odiList.isEmpty()) for (i in 0..9) {
        odiList.add(AIHSliderState(0))
    }
    // Created here and passed into ODIView, so the scroll position is remembered by the screen
    // composable.
    val scrollState = rememberScrollState()
    // The title and Skip label use Chinese text only when currentLocale equals Locale.CHINESE,
    // which under Locale.equals means language zh with no country or variant; every other locale
    // gets English. The Skip click has no ripple because indication is null, and it only opens the
    // dialog.
    BasePageView(
        title = if (currentLocale == Locale.CHINESE) "量表采集" else "Scale collection",
        showBackIcon = true,
        headerContent = {
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = if (currentLocale == Locale.CHINESE) "跳过" else "Skip",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 10.dp)
                    .clickable(
                        indication = null,
                        interactionSource = interactionSource,
                        onClick = { isShowDialog.value = true }
                    ),
                style = TextStyle(
                    fontWeight = FontWeight(400),
                    color = Color(0xFF3888FF),
                    fontSize = 14.sp,
                )
            )
        },
        content = {
            Column(modifier = Modifier.fillMaxWidth()) {
                QuestionnaireTagHeader(position = 2)
                Text(
                    "ODI",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    style = TextStyle(
                        fontWeight = FontWeight(600),
                        color = Color(0xFF444444),
                        fontSize = 26.sp,
                        textAlign = TextAlign.Center,
                    )
                )
                // Passing true unlocks the sliders and shows the submit button. The closure passed
                // last becomes onSuccess and runs only after a non-null post response.
                ODIView(scrollState, odiList, true, MeasureCollectionScreenODIMeasureCollectionScreenODIClosure3x1x1)
            }
            SkipDialog(
                enable = isShowDialog.value,
                onConfirm = MeasureCollectionScreenODIMeasureCollectionScreenODIClosure3x3x1(isShowDialog),
                onDismissRequest = {
                    isShowDialog.value = false
                }
            )
        }
    )

}


/**
 * Scrollable body listing the nine questions. enable is passed as enabled to every slider and also
 * decides whether the submit button exists. onSuccess is invoked only from the submit callback.
 */
@Composable
private fun ODIView(
    state: ScrollState,
    odiList: SnapshotStateList<AIHSliderState>,
    enable: Boolean = true,
    onSuccess: () -> Unit = {}
) {
    // fillMaxSize comes before verticalScroll, so it sizes the scroll container to its parent
    // rather than to its content, and the 20 dp side padding does not scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .verticalScroll(state)
    ) {
        Text(
            text = stringResource(id = R.string.odi_record_title2),
            modifier = Modifier.padding(vertical = 20.dp),
            color = Color(0xFF3B58CE),
            fontSize = 20.sp,
            lineHeight = 28.sp,
        )
        //1
        Section(id = R.string.odi_record_section1)
        // Each question reads a fixed index of odiList. The Odi built on submit uses the same
        // positional indexes, so reordering questions here means reordering the fields there too.
        ODISelectedView(
            odiList[0],
            options = stringArrayResource(id = R.array.odi_record_option1),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //2
        Section(id = R.string.odi_record_section2)
        // For any locale other than Locale.CHINESE, the second end label moves below the slider
        // row instead of sharing the first line with the left label.
        ODISelectedView(
            odiList[1],
            options = stringArrayResource(id = R.array.odi_record_option2),
            isBeyondLine = currentLocale != Locale.CHINESE,
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //3
        Section(id = R.string.odi_record_section3)
        // Question 3 always places its second label below the slider, whatever the locale.
        ODISelectedView(
            odiList[2],
            options = stringArrayResource(id = R.array.odi_record_option3),
            isBeyondLine = true,
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //4
        Section(id = R.string.odi_record_section4)
        ODISelectedView(
            odiList[3],
            options = stringArrayResource(id = R.array.odi_record_option4),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //5
        Section(id = R.string.odi_record_section5)
        ODISelectedView(
            odiList[4],
            options = stringArrayResource(id = R.array.odi_record_option5),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //6
        Section(id = R.string.odi_record_section6)
        ODISelectedView(
            odiList[5],
            options = stringArrayResource(id = R.array.odi_record_option6),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //7
        Section(id = R.string.odi_record_section7)
        ODISelectedView(
            odiList[6],
            options = stringArrayResource(id = R.array.odi_record_option7),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //8
        Section(id = R.string.odi_record_section8)
        // Follows the same locale rule as question 2.
        ODISelectedView(
            odiList[7],
            options = stringArrayResource(id = R.array.odi_record_option8),
            isBeyondLine = currentLocale != Locale.CHINESE,
            enabled = enable
        )
        Spacer(modifier = Modifier.height(25.dp))
        //9
        Section(id = R.string.odi_record_section9)
        ODISelectedView(
            odiList[8],
            options = stringArrayResource(id = R.array.odi_record_option9),
            enabled = enable
        )
        Spacer(modifier = Modifier.height(30.dp))
        // The submit button and its trailing spacer exist only while enable is true.
        if (enable) {
            // The onClick lambda indexes odiList when invoked, so it reads each value at tap time,
            // not at composition time. Each tap starts a separate post.
            AIHOutlinedButton(
                text = stringResource(id = R.string.submit),
                onClick = {
                    val meta = apiService.postOdi(
                        odi = Odi(
                            pain = odiList[0].value,
                            care = odiList[1].value,
                            lifting = odiList[2].value,
                            walking = odiList[3].value,
                            sitting = odiList[4].value,
                            standing = odiList[5].value,
                            sleeping = odiList[6].value,
                            social = odiList[7].value,
                            travelling = odiList[8].value,
                        )
                    )
                    meta.enqueueBody {
                        // onSuccess is wrapped rather than passed directly, so the null check in
                        // odiPostCallback decides whether it runs.
                        odiPostCallback(it) {
                            onSuccess.invoke()
                        }
                    }
                },
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .height(42.dp),
                backgroundColor = Color(0xFF333333),
                fontSize = 20.sp,
            )
            Spacer(modifier = Modifier.height(30.dp))
        }

    }
}

/**
 * Question heading with 25 dp above and 10 dp below. Combined with the 25 dp Spacer after the
 * previous slider, the gap between questions is 50 dp.
 */
@Composable
private fun Section(@StringRes id: Int) {
    Text(
        text = stringResource(id = id),
        modifier = Modifier.padding(top = 25.dp, bottom = 10.dp),
        color = Color(0xFF333333),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
}

/**
 * One question row: an optional label line, the 0..5 slider with tick marks between the fixed 0
 * and 5 end labels, and an optional trailing label. The size of options picks the label layout:
 * more than two entries means one label per slider value, exactly two means the two extremes, and
 * fewer means no label line.
 */
@Composable
private fun ODISelectedView(
    state: AIHSliderState,
    options: Array<String> = arrayOf(),
    isBeyondLine: Boolean = false,
    enabled: Boolean = true
) {
    // The current value indexes options directly, so a larger array needs at least six entries,
    // one for each value 0..5. For example, value 3 with six entries shows options[3], centred,
    // and the label follows the state as it changes.
    if (options.size > 2) {
        Text(
            text = options[state.value],
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
    } else if (options.size == 2) {
        // Both labels fill the same width inside a Box, so they share one line, with the first
        // aligned to the start and the second to the end. Long texts can run into each other;
        // isBeyondLine moves the second label under the slider instead.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = options[0],
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
            if (!isBeyondLine) {
                Text(
                    text = options[1],
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }

    // Slider row with 7 dp start and 16 dp end padding, fixed 0 and 5 labels, and a slider column
    // that takes the remaining width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 7.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "0", color = Color.Black, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(4.dp))
            // weight(1f) gives the slider and its ticks whatever width is left after the labels
            // and spacers.
            Column(modifier = Modifier
                .padding(horizontal = 3.dp)
                .weight(1f)) {
                // The range 0..5 gives six positions, matching the end labels and the six tick
                // lines drawn below.
                AIHSlider(
                    state = state,
                    progression = 0..5,
                    enabled = enabled,
                    trackColor = Color(0xFF85817C),
                    thumbColor = Color(0xFF64CECD)
                )
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 5.dp)) {
                    BoxWithConstraints(
                        modifier = Modifier
                            .padding(vertical = 4.dp)
                            .fillMaxWidth(),
                    ) {
                        // Draws six vertical ticks at i/5 of the canvas width, running from the
                        // top to size.height. On a 500 px canvas they fall at 0, 100, 200, 300,
                        // 400 and 500, so the first and last ticks sit on the edges.
                        Canvas(modifier = Modifier.fillMaxWidth(), onDraw = {
                            (0..5).forEach { i ->
                                val xVal = i * size.width / 5f
                                val start = Offset(xVal, 0f)
                                val end = Offset(xVal, size.height)
                                // The dash pattern is 5 px on and 5 px off. A phase of 10 is one
                                // full period, so the pattern starts the same as with phase 0.
                                drawLine(
                                    color = Color(0xFFADC4D7),
                                    start = start,
                                    end = end,
                                    strokeWidth = 1f,
                                    pathEffect = PathEffect.dashPathEffect(
                                        intervals = floatArrayOf(5f, 5f),
                                        phase = 10f
                                    )
                                )
                            }
                        })
                    }
                }
            }
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = "5", color = Color.Black, fontSize = 14.sp)
    }
    // Runs whenever isBeyondLine is set and there are at least two options. With more than two
    // options, it therefore also adds options[1] below the centred current label.
    if (isBeyondLine && options.size > 1) {
        Text(
            text = options[1],
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Same layout as ODISelectedView, but for a 1..5 scale and without the option to move the second
 * label down. With more than two options, value v shows options[v - 1], so the array needs at
 * least five entries: v = 1 shows options[0] and v = 5 shows options[4].
 */
@Composable
private fun PromisSelectedView(
    state: AIHSliderState,
    options: Array<String> = arrayOf(),
    enabled: Boolean = true
) {
    if (options.size > 2) {
        Text(
            text = options[state.value - 1],
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
    } else if (options.size == 2) {
        // In the two-option case, both extremes always share one line.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = options[0],
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.Start
            )
            Text(
                text = options[1],
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 12.sp,
                textAlign = TextAlign.End
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 7.dp, end = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "1", color = Color.Black, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(4.dp))
        Column(modifier = Modifier
            .padding(horizontal = 3.dp)
            .weight(1f)) {
            // Five positions. The label lookup above relies on the state's value staying within
            // 1..5.
            AIHSlider(
                state = state,
                progression = 1..5,
                enabled = enabled,
                trackColor = Color(0xFF85817C),
                thumbColor = Color(0xFF64CECD)
            )
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 5.dp)) {
                BoxWithConstraints(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .fillMaxWidth(),
                ) {
                    // Five ticks at quarter steps. On a 400 px canvas they land at 0, 100, 200,
                    // 300 and 400.
                    Canvas(modifier = Modifier.fillMaxWidth(), onDraw = {
                        (0..4).forEach { i ->
                            val xVal = i * size.width / 4f
                            val start = Offset(xVal, 0f)
                            val end = Offset(xVal, size.height)
                            drawLine(
                                color = Color(0xFFADC4D7),
                                start = start,
                                end = end,
                                strokeWidth = 1f,
                                pathEffect = PathEffect.dashPathEffect(
                                    intervals = floatArrayOf(5f, 5f),
                                    phase = 10f
                                )

                            )
                        }
                    })
                }
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = "5", color = Color.Black, fontSize = 14.sp)

    }
}

/**
 * Runs [block] when the ODI was posted: [body] is null when the server answered with an error.
 */
private fun odiPostCallback(body: ResponseBody?, block: () -> Unit) {
    // A null body leaves block uncalled, and nothing else happens here.
    if (body != null) {
        block()
    }
}

/*
 * Renders the neck health questionnaire page: a four-step progress header, the questions supplied
 * by the view model, a submit button and a skip confirmation dialog. CSHEvaluationScreen records a
 * start time on viewModel.mCSHEvaluationScreen when it first enters composition. It then reads
 * that same object's question list and draws SingleChoice for type "MCQ" and MultipleChoice for
 * "MCQs". Both choice components only report the tapped answer's index through onClick, and they
 * draw selection from each answer's check flag, so what looks selected changes only when the model
 * changes. One Boolean state, enable, decides whether SkipDialog is composed; it is handed to the
 * skip link's handler and to both dialog handlers.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.compose.ui.window.Dialog
import org.velsaren.ineck.R
import org.velsaren.ineck.model.QuestionModel
import org.velsaren.ineck.view.custom.BasePageView
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Questionnaire Screen
 * */
@Composable
fun CSHEvaluationScreen(viewModel: MainViewModel) {
    // Remembered so the scroll offset survives recompositions; it is attached to the outer
    // question Column below.
    val scrollState = rememberScrollState()
    // Controls whether SkipDialog is shown. The same remembered instance is passed to the skip
    // link's click handler and to the dialog's dismiss and confirm handlers, so they all act on
    // one shared flag.
    val enable = remember { mutableStateOf(false) }

    // A Unit key makes this effect run once each time the screen enters composition, not on every
    // recomposition. Leaving the screen and coming back runs it again and overwrites startTime.
    LaunchedEffect(key1 = Unit) {
        // Wall-clock milliseconds, stored on the view model's screen object rather than in local
        // state, so it outlives recomposition and is readable outside this composable.
        viewModel.mCSHEvaluationScreen.startTime = System.currentTimeMillis()
    }
    // The header lambda places a borderless "skip" text at the end of the title bar. indication =
    // null removes the press ripple, and its remembered handler receives enable. The content
    // lambda holds the scrolling questionnaire and the dialog.
    BasePageView(title = stringResource(R.string.neck_health_assessment),
        showBackIcon = true,
        headerContent = {
            val interactionSource = remember { MutableInteractionSource() }
            Text(
                text = stringResource(R.string.skip),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(horizontal = 8.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = remember { CSHEvaluationScreenCSHEvaluationScreenClosure2x2x1(enable) }
                    ),
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF388AFF),
                )
            )
        }, content = {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Called with its default position, so only the first step of the four-step
                    // header is drawn as active.
                    QuestionnaireTagHeader()
                }

                // Subject selection question
                Column(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // getQuestionList() is called again on every recomposition of this Column. A
                    // question whose type is neither "MCQ" nor "MCQs" matches no branch and is
                    // silently not drawn. The index is ignored.
                    viewModel.mCSHEvaluationScreen.getQuestionList().forEachIndexed { _, question ->
                        when(question.type) {
                            "MCQ" -> {
                                // The handler is built from the question itself, so a tap's answer
                                // index from SingleChoice is paired with the right question. The
                                // 47 dp top padding separates consecutive questions.
                                SingleChoice(Modifier.padding(top = 47.dp), questionModel = question, onClick = CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x1x1(question))
                            }
                            "MCQs" -> {
                                // Same wiring as the single-choice branch; only the component
                                // differs, and so does whatever the handler does with the index
                                // for a multi-select question.
                                MultipleChoice(Modifier.padding(top = 47.dp), questionModel = question, onClick = CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x1x2(question))
                            }
                        }
                    }
                    // Modifier order matters here. Padding comes before width and height, so the
                    // button reserves 44+290+44 = 378 dp across and 56+42+40 = 138 dp down. The
                    // background is applied after sizing, so it covers only the 290×42 area, and
                    // its 21 dp radius is half of 42, which gives full pill ends.
                    Button(
                        onClick = CSHEvaluationScreenCSHEvaluationScreenClosure3x1x2x2(viewModel),
                        modifier = Modifier
                            .padding(horizontal = 44.dp)
                            .padding(top = 56.dp, bottom = 40.dp)
                            .width(290.dp)
                            .height(42.dp)
                            .background(
                                color = Color(0xFF388AFF),
                                shape = RoundedCornerShape(21.dp)
                            ),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF388AFF)),
                    ) {
                        // The label is white on the same accent colour that is used as both the
                        // background and the Material containerColor.
                        Text(
                            text = stringResource(id = R.string.submit),
                            style = TextStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight(400),
                                color = Color(0xFFFFFFFF),
                            )
                        )
                    }
                }
            }

            //skip dialog
            SkipDialog(
                enable = enable.value,
                onDismissRequest = remember { CSHEvaluationScreenCSHEvaluationScreenClosure3x2x1(enable) },
                onConfirm = remember { CSHEvaluationScreenCSHEvaluationScreenClosure3x3x1(enable) }
            )
        })


}

/**
 * Questionnaire Header
 * */
@Composable
fun QuestionnaireTagHeader(position: Int = 1, modifier: Modifier = Modifier) {
    // Draws the four-step progress indicator. A circle k uses the accent colour when position >=
    // k, and the connector after circle k uses it when position > k. For example, position = 2
    // gives circles 1–2 active, the first connector active, and the other two connectors inactive.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The padding is applied after width(346), so it shifts content down inside the fixed 346
        // dp width rather than widening it.
        Column(
            modifier = Modifier
                .width(346.dp)
                .padding(top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Start padding precedes fillMaxWidth, leaving 346 − 24 = 322 dp for the indicators.
            // Four 24 dp circles plus three 69 dp connectors need 96 + 207 = 303 dp, so the row
            // fits with 19 dp spare.
            Row(
                modifier = Modifier
                    .padding(start = 24.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The first circle uses the accent colour with no condition on position, unlike
                // circles 2–4.
                Column(
                    modifier = Modifier
                        .size(24.dp)
                        .background(Color(0xFF388AFF), shape = CircleShape),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Step numbers are literal text, not derived from position.
                    Text(
                        text = "1",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                }

                // The connector between steps 1 and 2 lights up only once step 2 is reached;
                // position 1 leaves it grey.
                Divider(
                    modifier = Modifier.width(69.dp),
                    color = if (position > 1) {
                        // Active colour, shared with the step circles, the submit button and the
                        // skip link.
                        Color(0xFF388AFF)
                    } else {
                        // Inactive colour, used for every step element not yet reached.
                        Color(0xFFD9D9D9)
                    },
                    thickness = 2.dp,
                )
                // Uses >= while the neighbouring connectors use >, so a circle turns active one
                // step before the line that leaves it.
                Column(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            if (position >= 2) {
                                // Active when position is 2 or more.
                                Color(0xFF388AFF)
                            } else {
                                // Inactive for positions 1 and below.
                                Color(0xFFD9D9D9)
                            }, shape = CircleShape
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // White text is used whether or not the circle is active; only the circle fill
                    // changes.
                    Text(
                        text = "2",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                }
                // The connector between steps 2 and 3 is active only for position 3 and above.
                Divider(
                    modifier = Modifier.width(69.dp), color = if (position > 2) {
                        // Active line colour.
                        Color(0xFF388AFF)
                    } else {
                        // Inactive line colour.
                        Color(0xFFD9D9D9)
                    }, thickness = 2.dp
                )
                // The third circle is active for position 3 and above.
                Column(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            if (position >= 3) {
                                // Active when position >= 3.
                                Color(0xFF388AFF)
                            } else {
                                // Inactive otherwise.
                                Color(0xFFD9D9D9)
                            }, shape = CircleShape
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Static label for the third step.
                    Text(
                        text = "3",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                }
                // The connector between steps 3 and 4 is active only when position exceeds 3.
                Divider(
                    modifier = Modifier.width(69.dp), color = if (position > 3) {
                        // Active line colour.
                        Color(0xFF388AFF)
                    } else {
                        // Inactive line colour.
                        Color(0xFFD9D9D9)
                    }, thickness = 2.dp
                )
                // The fourth circle is active only at position 4 or higher.
                Column(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            if (position >= 4) {
                                // Active when position >= 4.
                                Color(0xFF388AFF)
                            } else {
                                // Inactive otherwise.
                                Color(0xFFD9D9D9)
                            }, shape = CircleShape
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Static label for the last step.
                    Text(
                        text = "4",
                        textAlign = TextAlign.Center,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            color = Color(0xFFFFFFFF),
                        )
                    )
                }
            }
            // Four 70 dp labels take 280 dp of the 346 dp width. SpaceBetween places them edge to
            // edge with (346 − 280) / 3 = 22 dp gaps, so they do not line up exactly under the
            // circles above.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Greyed out only if position is below 1. With the default of 1 it always shows
                // the darker text colour.
                Text(
                    text = stringResource(id = R.string.health_questionnaire),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(70.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = if (position >= 1) Color(0xFF666666) else Color(0xFFD9D9D9),

                        )
                )
                // The label text colour follows the same >= 2 rule as circle 2.
                Text(
                    text = stringResource(id = R.string.scale_collection),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(70.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = if (position >= 2) Color(0xFF666666) else Color(0xFFD9D9D9),
                    )
                )
                // The label text colour follows the same >= 3 rule as circle 3.
                Text(
                    text = stringResource(id = R.string.neck_detection),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(70.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = if (position >= 3) Color(0xFF666666) else Color(0xFFD9D9D9),
                    )
                )
                // The label text colour follows the same >= 4 rule as circle 4.
                Text(
                    text = stringResource(id = R.string.montoring),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.width(70.dp),
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        color = if (position >= 4) Color(0xFF666666) else Color(0xFFD9D9D9),
                    )
                )
            }
        }
    }

}

/**
 * Question type "MCQ" component
 * */
@Composable
fun SingleChoice(
    modifier: Modifier = Modifier, questionModel: QuestionModel, onClick: (Int) -> Unit
) {
    // The caller's modifier is applied before fillMaxWidth, so the padding passed in from the
    // screen wraps the whole question block.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A row holding only the small type badge, left-aligned above the question text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The badge has a 30×16 dp fixed size and square bottom-start corner. The fixed size
            // means longer translations of the badge text may not fit.
            Column(
                modifier = Modifier
                    .width(30.dp)
                    .height(16.dp)
                    .background(
                        Color(0xFF388AFF), shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 4.dp,
                            bottomEnd = 4.dp,
                            bottomStart = 0.dp
                        )
                    ), verticalArrangement = Arrangement.Center, // 💥 Correct alignment for vertical centering in Column
                horizontalAlignment = Alignment.CenterHorizontally // 💥 Correct alignment for horizontal centering in Column
            ) {
                // The badge text is a string resource, so it follows the device locale.
                Text(
                    text = stringResource(id = R.string.single_selection), style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                    )
                )
            }
        }

        // The question text is indented 12 dp from the badge's start edge.
        Text(
            text = questionModel.text, modifier = Modifier.padding(start = 12.dp), style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF333333),
            )
        )

        // The row order follows questionModel.answer, and the index passed to onClick is the
        // position in that list. Reordering the list changes which answer an index refers to.
        questionModel.answer.forEachIndexed { index, answerModel ->
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(
                    if (answerModel.check == true) Color(0x1A388AFF)
                    else Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    // Only reports the tap. This component never changes check itself, so the
                    // shown selection updates only if the caller changes the model and a
                    // recomposition reads it.
                    onClick(index)
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Comparing with true means any value other than true, such as false (or null if
                // the field is nullable), renders as unchecked.
                if (answerModel.check == true) {
                    // Checked icon. The row background above switches to the accent colour at low
                    // alpha under the same condition.
                    Image(
                        modifier = Modifier.padding(start = 12.dp, top = 14.dp, bottom = 13.dp),
                        painter = painterResource(id = R.drawable.q_s_c),
                        contentScale = ContentScale.None,
                        contentDescription = "image description"
                    )
                } else {
                    // Unchecked icon. Its padding is 1 dp smaller on each side than the checked
                    // branch, so changing either drawable may shift row height or text alignment.
                    Image(
                        modifier = Modifier.padding(start = 11.dp, top = 13.dp, bottom = 12.dp),
                        painter = painterResource(id = R.drawable.q_s_c_no),
                        contentScale = ContentScale.None,
                        contentDescription = "image description"
                    )
                }
                // Answer text follows the icon. The icon's start padding differs between branches,
                // so the text's horizontal position can move by 1 dp when the state flips.
                Text(
                    text = answerModel.text, modifier = Modifier.padding(start = 11.dp), style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF666666),
                    )
                )
            }
        }

    }
}


/**
 * Question type "MCQs" component
 * */
@Composable
fun MultipleChoice(
    modifier: Modifier = Modifier, questionModel: QuestionModel, onClick: (Int) -> Unit
) {
    // Same layout as SingleChoice. Only the badge text, the icons and their paddings differ.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Badge row, left-aligned above the question text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same 30×16 dp badge shape as the single-choice component.
            Column(
                modifier = Modifier
                    .width(30.dp)
                    .height(16.dp)
                    .background(
                        Color(0xFF388AFF), shape = RoundedCornerShape(
                            topStart = 4.dp,
                            topEnd = 4.dp,
                            bottomEnd = 4.dp,
                            bottomStart = 0.dp
                        )
                    ), verticalArrangement = Arrangement.Center, // 💥 Correct alignment for vertical centering in Column
                horizontalAlignment = Alignment.CenterHorizontally // 💥 Correct alignment for horizontal centering in Column
            ) {
                // Multi-select badge text from resources.
                Text(
                    text = stringResource(id = R.string.multiple_selection), style = TextStyle(
                        fontSize = 10.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                    )
                )
            }
        }

        // Question text, indented 12 dp like the single-choice version.
        Text(
            text = questionModel.text, modifier = Modifier.padding(start = 12.dp), style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF333333),
            )
        )
        // The index reported on tap is the answer's position in questionModel.answer. The
        // component sets no limit on how many answers may show as checked; that depends entirely
        // on the model.
        questionModel.answer.forEachIndexed { index, answerModel ->
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
                .background(
                    if (answerModel.check == true) Color(0x1A388AFF)
                    else Color(0xFFF5F5F5), shape = RoundedCornerShape(4.dp)
                )
                .clickable {
                    // Only forwards the index. Toggling check for multi-select is left to the
                    // caller's handler.
                    onClick(index)
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                // Anything not exactly true renders unchecked.
                if (answerModel.check == true) {
                    // Checked multi-select icon. Both branches share the same padding, so toggling
                    // does not move the text.
                    Image(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .padding(start = 12.dp),
                        painter = painterResource(id = R.drawable.q_m_c),
                        contentScale = ContentScale.None,
                        contentDescription = "image description"
                    )
                } else {
                    // Unchecked multi-select icon with identical padding to the checked branch.
                    Image(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .padding(start = 12.dp),
                        painter = painterResource(id = R.drawable.q_m_c_no),
                        contentScale = ContentScale.None,
                        contentDescription = "image description"
                    )
                }

                // The answer text starts 10 dp after the icon, slightly less than the 11 dp used
                // by SingleChoice.
                Text(
                    text = answerModel.text, modifier = Modifier.padding(start = 10.dp), style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF666666),
                    )
                )
            }
        }

    }
}

/**
 * Skip dialog
 *
 * */
@Composable
fun SkipDialog(
    enable: Boolean = true,
    onDismissRequest: () -> Unit = CSHEvaluationScreenSkipDialogClosure,
    onConfirm: () -> Unit = CSHEvaluationScreenSkipDialogClosure2,
) {
    // When enable is false, nothing is composed, so the dialog and its buttons leave composition
    // entirely rather than just being hidden.
    if (enable) {
        // Compose's Dialog calls this on back press or a tap outside the dialog (its default
        // properties). Both go to onDismissRequest, the same callback the Cancel button ends up
        // with.
        Dialog(onDismissRequest = { onDismissRequest() }) {
            // clip comes before background, so the white fill is cut to the 12 dp rounded corners;
            // reversing them would draw square corners outside the clip.
            Column(
                modifier = Modifier
                    .width(296.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Top spacing inside the card, matching the 20 dp used before the buttons and
                // below them.
                Spacer(modifier = Modifier.height(20.dp))
                // Title text from resources, in the larger, heavier style.
                Text(
                    text = stringResource(id = R.string.prompt),
                    style = TextStyle(
                        color = Color(0xFF141D26),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.63.sp
                    )
                )
                // Gap between the title and the explanatory text.
                Spacer(modifier = Modifier.height(14.dp))
                // The 40 dp side padding on a 296 dp card leaves 216 dp for the message, which
                // wraps with start alignment.
                Text(
                    text = stringResource(id = R.string.prompt_info),
                    modifier = Modifier.padding(horizontal = 40.dp),
                    style = TextStyle(
                        color = Color(0xFF5B6167),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.49.sp,
                        textAlign = TextAlign.Start
                    )
                )
                // Gap between the message and the button row.
                Spacer(modifier = Modifier.height(20.dp))
                // SpaceAround spreads the two 110 dp buttons across the 296 dp width, leaving (296
                // − 220) / 4 = 19 dp at each outer edge and 38 dp between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The handler is remembered with onDismissRequest as its key, so a new
                    // callback from the caller rebuilds it instead of keeping the old one.
                    Button(
                        onClick = remember(onDismissRequest) { CSHEvaluationScreenSkipDialogClosure4x1x1x1x1(onDismissRequest) },
                        modifier = Modifier.width(110.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(
                                0xFFF3F4F4
                            )
                        ),
                    ) { Text(text = stringResource(id = R.string.cancel), color = Color(0xFF5B6167)) }
                    // Keyed on onConfirm the same way, so the confirm button always uses the
                    // latest callback passed in.
                    Button(
                        onClick = remember(onConfirm) { CSHEvaluationScreenSkipDialogClosure4x1x1x2x1(onConfirm) },
                        modifier = Modifier.width(110.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF388AFF)
                        ),
                    ) { Text(text = stringResource(id = R.string.sure), color = Color.White) }
                }
            }

        }
    }
}

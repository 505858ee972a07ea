/*
 * Builds the questionnaire completion page from progress flags read from userSP on each
 * composition. Four items are tracked: type one, type two (done only when both its ODI and Promis
 * flags are true), type three and type four. Each item's flag chooses a done or not-done icon
 * beside its label. Together the four flags decide the footer: either a finish message and finish
 * button, or a prompt, a prompt button whose handler is built from the first three flags, and a
 * generate-report link with no ripple. Handlers and button contents are file-level values bound to
 * shared objects, so the page remembers only the prompt handler and an interaction source.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.velsaren.ineck.R
import org.velsaren.ineck.util.userSP
import org.velsaren.ineck.view.custom.BasePageView

/**
 * A top-level value, so the finish button receives the same handler instance on every
 * recomposition.
 */
private val finishClick: () -> Unit = QuestionnaireResultScreenQuestionnaireResultScreenClosure1x1x5

/**
 * Returns a handler built from the first three flags; type four's flag is not among its inputs.
 * The screen calls this inside a remember keyed on those same three flags, so a new handler is
 * made only when one of them changes.
 */
private fun promptClick(
    hasFinishedQuestionnaireTypeOne: Boolean,
    hasFinishedQuestionnaireTypeTwo: Boolean,
    hasFinishedQuestionnaireTypeThree: Boolean
): () -> Unit = QuestionnaireResultScreenQuestionnaireResultScreenClosure1x1x6x1(hasFinishedQuestionnaireTypeOne, hasFinishedQuestionnaireTypeTwo, hasFinishedQuestionnaireTypeThree)

/**
 * Shared handler for the generate-report link, the same instance on every recomposition.
 */
private val reportClick: () -> Unit = QuestionnaireResultScreenQuestionnaireResultScreenClosure1x1x8

/**
 * RowScope content for the finish button, taken from
 * ComposableSingletonsQuestionnaireResultScreenKt.lambda_1 so that the content instance stays the
 * same across compositions.
 */
private val finishButtonContent: @Composable RowScope.() -> Unit = ComposableSingletonsQuestionnaireResultScreenKt.lambda_1

/**
 * RowScope content for the prompt button, taken from lambda_2 of the same holder.
 */
private val promptButtonContent: @Composable RowScope.() -> Unit = ComposableSingletonsQuestionnaireResultScreenKt.lambda_2

/**
 * Takes no parameters. All input comes from userSP, and all navigation or actions go through the
 * file-level handlers above.
 */
@Composable
fun QuestionnaireResultScreen() {
    // Every flag defaults to false when its key is missing, so a user with no stored progress sees
    // four not-done icons and the prompt footer.
    val hasFinishedQuestionnaireTypeOne = userSP.getBoolean("QuestionnaireTypeOne", false)
    val hasFinishedQuestionnaireTypeTwoODI = userSP.getBoolean("QuestionnaireTypeTwoODI", false)
    val hasFinishedQuestionnaireTypeTwoPromis =
        userSP.getBoolean("QuestionnaireTypeTwoPromis", false)
    // Both sub-flags must be true. For example, ODI true with Promis false gives false, which
    // leaves the type-two icon unchecked and makes isFinishAll false.
    val hasFinishedQuestionnaireTypeTwo =
        hasFinishedQuestionnaireTypeTwoODI && hasFinishedQuestionnaireTypeTwoPromis
    val hasFinishedQuestionnaireTypeThree = userSP.getBoolean("QuestionnaireTypeThree", false)
    val hasFinishedQuestionnaireTypeFour = userSP.getBoolean("QuestionnaireTypeFour", false)
    // Requires all four items, including type four, even though the prompt handler does not take
    // type four's flag.
    val isFinishAll = hasFinishedQuestionnaireTypeOne
            && hasFinishedQuestionnaireTypeTwo
            && hasFinishedQuestionnaireTypeThree
            && hasFinishedQuestionnaireTypeFour
    BasePageView(showBackIcon = true) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.None draws the banner at its intrinsic size without scaling it to the
            // column.
            Image(
                painter = painterResource(id = R.drawable.q_res_ok),
                contentDescription = "image description",
                contentScale = ContentScale.None,
            )
            Text(
                text = stringResource(id = R.string.questionnaire_thank),
                modifier = Modifier.padding(0.dp, 22.dp, 0.dp, 60.dp),
                style = TextStyle(
                    fontSize = 24.sp,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF6D6D6D),
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.24.sp,
                )
            )
            // All four item rows use the same 100 dp start padding and 10 dp bottom padding, so
            // the icons line up in one column. Each label is offset 21 dp from its icon.
            Row(
                modifier = Modifier
                    .padding(100.dp, 0.dp, 0.dp, 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(
                        id = if (hasFinishedQuestionnaireTypeOne) R.drawable.q_res_y
                        else R.drawable.q_res_n
                    ),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                )
                Text(
                    text = stringResource(id = R.string.health_questionnaire),
                    modifier = Modifier.padding(21.dp, 0.dp, 0.dp, 0.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
            }
            Row(
                modifier = Modifier
                    .padding(100.dp, 0.dp, 0.dp, 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tests the two type-two sub-flags directly, which gives the same value as
                // hasFinishedQuestionnaireTypeTwo.
                Image(
                    painter = painterResource(
                        id = if (hasFinishedQuestionnaireTypeTwoODI && hasFinishedQuestionnaireTypeTwoPromis) R.drawable.q_res_y
                        else R.drawable.q_res_n
                    ),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                )
                Text(
                    text = stringResource(id = R.string.scale_collection),
                    modifier = Modifier.padding(21.dp, 0.dp, 0.dp, 0.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
            }
            Row(
                modifier = Modifier
                    .padding(100.dp, 0.dp, 0.dp, 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(
                        id = if (hasFinishedQuestionnaireTypeThree) R.drawable.q_res_y
                        else R.drawable.q_res_n
                    ),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                )
                Text(
                    text = stringResource(id = R.string.neck_detection),
                    modifier = Modifier.padding(21.dp, 0.dp, 0.dp, 0.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
            }
            Row(
                modifier = Modifier
                    .padding(100.dp, 0.dp, 0.dp, 10.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(
                        id = if (hasFinishedQuestionnaireTypeFour) R.drawable.q_res_y
                        else R.drawable.q_res_n
                    ),
                    contentDescription = "image description",
                    contentScale = ContentScale.None,
                )
                Text(
                    text = stringResource(id = R.string.montoring),
                    modifier = Modifier.padding(21.dp, 0.dp, 0.dp, 0.dp),
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
            }
            // The footer shows exactly one of two branches. The all-done branch has no
            // generate-report link; that link exists only in the else branch.
            if (isFinishAll) {
                Text(
                    text = stringResource(R.string.questionnaire_finish),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(74.dp, 50.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
                // The 21.5 dp corner radius is half of the 43 dp height, so the button ends are
                // fully rounded.
                Button(
                    onClick = finishClick,
                    modifier = Modifier
                        .width(172.dp)
                        .height(43.dp),
                    shape = RoundedCornerShape(21.5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    ),
                    content = finishButtonContent
                )
            } else {
                Text(
                    text = stringResource(R.string.prompt_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp, 50.dp),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontWeight = FontWeight(500),
                        color = Color(0xFF3888FF),
                        textAlign = TextAlign.Justify,
                    )
                )
                // Keyed on the three flags passed to promptClick, so the handler object is kept
                // across recompositions and rebuilt only when one of those flags changes.
                val onClick = remember(key1 = hasFinishedQuestionnaireTypeOne, key2 = hasFinishedQuestionnaireTypeTwo, key3 = hasFinishedQuestionnaireTypeThree) {
                    promptClick(hasFinishedQuestionnaireTypeOne, hasFinishedQuestionnaireTypeTwo, hasFinishedQuestionnaireTypeThree)
                }
                // 250 dp wide, wider than the 172 dp finish button, with the same 43 dp height and
                // fully rounded ends.
                Button(
                    onClick = onClick,
                    modifier = Modifier
                        .width(250.dp)
                        .height(43.dp),
                    shape = RoundedCornerShape(21.5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    ),
                    content = promptButtonContent
                )
                // Remembered so the clickable keeps one interaction source across recompositions.
                // Passing indication null means the report link shows no ripple when pressed.
                val mutableInteractionSource = remember {
                    MutableInteractionSource()
                }
                // Only the text itself is clickable, because the clickable modifier follows the 16
                // dp top padding in the chain and the text has no width modifier.
                Text(
                    text = stringResource(id = R.string.generate_report),
                    modifier = Modifier
                        .padding(0.dp, 16.dp, 0.dp, 0.dp)
                        .clickable(
                            interactionSource = mutableInteractionSource,
                            indication = null,
                            onClick = reportClick
                        ),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF999999),
                    )
                )
            }

        }
    }
}

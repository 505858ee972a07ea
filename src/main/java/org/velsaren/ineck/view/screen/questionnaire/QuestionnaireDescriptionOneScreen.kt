/*
 * Lays out a four-step vertical progress guide for the questionnaire in a ConstraintLayout, with a
 * button and a tappable skip label below the steps. Each step is a numbered circle with a title, a
 * dashed connector and a description. The first step is drawn in blue with a larger title, and
 * steps two to four are drawn in grey. Each title and connector is constrained against the element
 * before it and a shared 10% guideline, so the steps form one top-to-bottom chain. The title rows
 * size their circles and padding so the title text starts at a matching offset.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import org.velsaren.ineck.R

/**
 * Creates twelve references with createRefs and places each element by passing its references, and
 * the guideline, to its constraint block. A new step needs its own references added to the
 * destructuring and must take the previous connector as its anchor. The guideline sits at 10% of
 * the width from the start edge, for example 36dp on a 360dp-wide layout.
 */
@Composable
fun QuestionnaireDescriptionOneScreen() {
    // prepare for constraint layout
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // prepare constraint id
        val (
            title1, title2, title3, title4, line1, line2, line3,
            desc1, desc2, desc3, desc4, skip
        ) = createRefs()

        // create guideline
        val guideline = createGuidelineFromStart(0.1f)

        // ------------- Title 1 Begin ---------------
        QuestionnaireTitleOne(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(title1, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x1x1(guideline)), serialNumber = "1", text = stringResource(id = R.string.health_questionnaire)
        )

        // Blue, matching step one's circle and title. Its constraints take title1 and the
        // guideline, and title2 is then placed from line1.
        VerticalDottedLine(
            modifier = Modifier
                .constrainAs(line1, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x2x1(title1, guideline)),
            color = Color(0xFF3888FF)
        )

        // Step one's description is darker (0xFF666666) and larger (14sp, with letter spacing and
        // line height) than the 12sp grey text of later steps. Its constraints take both title1
        // and line1.
        Text(
            text = stringResource(id = R.string.health_questionnaire_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc1, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x3x1(title1, line1)),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 20.87.sp
            ),
            textAlign = TextAlign.Start
        )
        // ------------- Title 1 End ---------------

        // ------------- Title 2 Begin ---------------
        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title2, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x4x1(line1, guideline)), serialNumber = "2", text = stringResource(id = R.string.scale_collection)
        )

        // Grey connector. Like the other lines, it is constrained from its title and the
        // guideline, and the next title is placed from it, so removing a line breaks the chain
        // below it.
        VerticalDottedLine(
            modifier = Modifier
                .constrainAs(line2, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x5x1(title2, guideline)),
            color = Color(0xFFD9D9D9)
        )

        Text(
            text = stringResource(id = R.string.scal_collection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc2, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x6x1(title2, line2)),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Start
        )
        // ------------- Title 2 End ---------------

        // ------------- Title 3 Begin ---------------
        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title3, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x7x1(line2, guideline)), serialNumber = "3", text = stringResource(id = R.string.neck_detection)
        )

        VerticalDottedLine(
            modifier = Modifier
                .constrainAs(line3, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x8x1(title3, guideline)),
            color = Color(0xFFD9D9D9)
        )

        Text(
            text = stringResource(id = R.string.neck_detection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc3, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x9x1(title3, line3)),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Start
        )

        // ------------- Title 3 End ---------------

        // ------------- Title 4 Begin ---------------
        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title4, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x10x1(line3, guideline)), serialNumber = "4", text = stringResource(id = R.string.montoring)
        )

        // Step four has no connector of its own, so its description's constraints take title4 and
        // line3.
        Text(
            text = stringResource(id = R.string.montoring_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc4, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x11x1(title4, line3)),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            textAlign = TextAlign.Start
        )
        // ------------- Title 4 End ---------------

        Column(
            modifier = Modifier
                .constrainAs(skip, QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x12)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 21.5dp corner radius is half the 43dp height, which gives the 172×43dp button
            // fully rounded ends.
            Button(onClick = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x1, modifier = Modifier
                .width(172.dp)
                .height(43.dp), shape = RoundedCornerShape(21.5.dp), colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3888FF)), content = ComposableSingletonsQuestionnaireDescriptionOneScreenKt.lambda_1)
            // remember keeps one interaction source across recompositions. With indication = null,
            // the skip label shows no ripple or other press feedback when tapped.
            val interactionSource = remember { MutableInteractionSource() }
            Text(text = stringResource(id = R.string.skip), modifier = Modifier
                .padding(top = 16.dp)
                .clickable(interactionSource = interactionSource, indication = null, onClick = QuestionnaireDescriptionOneScreenQuestionnaireDescriptionOneScreenClosure1x13x3),
                style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 16.sp,
                fontWeight = FontWeight(400)
            ))
        }
    }
}

/**
 * Header for the highlighted step: a 26dp blue circle followed by 18dp of padding, so the title
 * text starts 44dp from the row's start. Unlike the other two title rows, it does not add
 * fillMaxWidth itself, so its width comes only from the caller's modifier.
 */
@Composable
fun QuestionnaireTitleOne(
    modifier: Modifier = Modifier,
    serialNumber: String,
    text: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SerialNumber(modifier = Modifier.size(26.dp), text = serialNumber, color = Color(0xFF3888FF))
        Text(
            text = text,
            modifier = Modifier.padding(start = 18.dp),
            style = TextStyle(
                color = Color(0xFF3888FF),
                fontSize = 24.sp,
                fontWeight = FontWeight(600),
                letterSpacing = 0.24.sp
            ),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Blue header at the smaller 16sp size. Padding is applied before size, so the 22dp circle gets
 * 2dp on each side, and the title text starts at 2 + 22 + 2 + 20 = 46dp.
 */
@Composable
fun QuestionnaireTitleTwo(
    modifier: Modifier = Modifier,
    serialNumber: String,
    text: String
) {
    Row(
        modifier = modifier.
        fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SerialNumber(modifier = Modifier
            .padding(horizontal = 2.dp)
            .size(22.dp), text = serialNumber, color = Color(0xFF3888FF))
        Text(
            text = text,
            modifier = Modifier.padding(start = 20.dp),
            style = TextStyle(
                color = Color(0xFF3888FF),
                fontSize = 16.sp,
                fontWeight = FontWeight(500)
            ),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Grey header for steps two to four. The 2dp start padding, the 22dp circle and the 20dp text
 * padding add up to 44dp, the same text offset as QuestionnaireTitleOne's 26 + 18, so every step's
 * title lines up.
 */
@Composable
fun QuestionnaireTitleThree(
    modifier: Modifier = Modifier,
    serialNumber: String,
    text: String
) {
    Row(
        modifier = modifier.
        fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        SerialNumber(modifier = Modifier
            .padding(start = 2.dp)
            .size(22.dp), text = serialNumber, color = Color(0xFFD9D9D9))
        Text(
            text = text,
            modifier = Modifier.padding(start = 20.dp),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 16.sp,
                fontWeight = FontWeight(500)
            ),
            textAlign = TextAlign.Start
        )
    }
}

/**
 * Filled circle with the step number centred in white 18sp. Clipping comes before background, so
 * the fill is drawn only inside the circle; if the two were swapped, the background would fill the
 * square bounds. The circle's size comes entirely from the caller's modifier.
 */
@Composable
private fun SerialNumber(
    modifier: Modifier = Modifier,
    text: String,
    color: Color
) {
    Box(modifier = modifier
        .clip(shape = CircleShape)
        .background(color)) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = Color(0xFFFFFFFF),
                fontSize = 18.sp,
                fontWeight = FontWeight(400)
            )
        )
    }
}

/**
 * Dashed connector drawn in a fixed 1dp by 100dp canvas. The size is appended after the caller's
 * modifier, so the caller cannot change the length.
 */
@Composable
fun VerticalDottedLine(modifier: Modifier, color: Color) {
    Canvas(modifier = modifier.size(1.dp, 100.dp)) {
        // Stroke width and dash lengths are given in pixels, not dp, so the dashes look shorter on
        // denser screens. At density 3, the 300px height holds 15 pairs of a 10px dash and a 10px
        // gap. The stroke is centred on x = 0, the canvas's start edge.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, size.height),
            strokeWidth = 2f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        )
    }
}

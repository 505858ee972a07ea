/*
 * Lays out a questionnaire introduction page as a four-step vertical timeline inside one
 * ConstraintLayout. Steps one to three each have a numbered title, a dotted connector and a grey
 * description, and step four has its own title composable and text style. Each element is placed
 * by passing its reference to a constraint block defined elsewhere, and most of those blocks are
 * built from the references of elements above, such as line1 being given title1. Under the
 * timeline, a Column holds a Next button and a Skip text, whose click handlers are also values
 * defined elsewhere. The screen's only state is a remembered interaction source.
 */
package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import org.velsaren.ineck.R

@Composable
fun QuestionnaireDescriptionFourScreen() {
    // Filling the maximum size gives the constraint blocks the whole available area to position
    // against.
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // The destructured result of createRefs supports at most sixteen components, and twelve
        // are used here, so more than four further elements would need another createRefs or
        // createRef call.
        val (title1, title2, title3, title4, line1, line2, line3, description1, description2,
            description3, description4, skip) = createRefs()

        // The serial number is passed as the string "1", not an integer, and the title text comes
        // from string resources.
        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title1, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x1),
            serialNumber = "1",
            text = stringResource(id = R.string.health_questionnaire)
        )
        // The connector for step one is built from title1, and its colour is the same literal as
        // the Next button's container colour.
        VerticalDottedLine(
            modifier = Modifier.constrainAs(line1, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x2x1(title1)),
            color = Color(0xFF3888FF)
        )
        // The description's constraint block is built from both title1 and line1, and fillMaxWidth
        // is applied before constrainAs so the text takes the full width.
        Text(
            text = stringResource(id = R.string.health_questionnaire_text),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(description1, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x3x1(title1, line1)),
            textAlign = TextAlign.Start
        )

        // The step-two title is built from line1, the step-one connector, not from description1.
        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title2, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x4x1(line1)),
            serialNumber = "2",
            text = stringResource(id = R.string.scale_collection)
        )
        VerticalDottedLine(
            modifier = Modifier.constrainAs(line2, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x5x1(title2)),
            color = Color(0xFF3888FF)
        )
        // Unlike the other descriptions, this one sets no textAlign, so it uses Text's default
        // alignment.
        Text(
            text = stringResource(id = R.string.scal_collection_text),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(description2, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x6x1(title2, line2))
        )

        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title3, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x7x1(line2)),
            serialNumber = "3",
            text = stringResource(id = R.string.neck_detection)
        )
        VerticalDottedLine(
            modifier = Modifier.constrainAs(line3, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x8x1(title3)),
            color = Color(0xFF3888FF)
        )
        Text(
            text = stringResource(id = R.string.neck_detection_text),
            style = TextStyle(
                color = Color(0xFF999999),
                fontSize = 12.sp,
                fontWeight = FontWeight(400)
            ),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(description3, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x9x1(title3, line3)),
            textAlign = TextAlign.Start
        )

        // Step four uses QuestionnaireTitleOne instead of QuestionnaireTitleTwo and has no
        // VerticalDottedLine after it, so the timeline ends here.
        QuestionnaireTitleOne(
            modifier = Modifier.constrainAs(title4, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x10x1(line3)),
            serialNumber = "4",
            text = stringResource(id = R.string.montoring)
        )
        // This description is built from title4 and line3, which is step three's connector, and it
        // is styled differently: darker, 14sp, with explicit letter spacing and line height.
        Text(
            text = stringResource(id = R.string.montoring_text),
            style = TextStyle(
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.42.sp,
                lineHeight = 20.87.sp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(description4, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x11x1(title4, line3)),
            textAlign = TextAlign.Start
        )

        // The Column is built from description4, and its children are centred horizontally across
        // the full width.
        Column(
            modifier = Modifier
                .constrainAs(skip, QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x12x1(description4))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // remember keeps the same MutableInteractionSource across recompositions; only the
            // Skip text's clickable uses it.
            val interactions = remember {
                MutableInteractionSource()
            }

            // The corner radius of 21.5dp is half the 43dp height, so both ends of the button are
            // fully rounded.
            Button(
                onClick = QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x13x1,
                modifier = Modifier
                    .width(172.dp)
                    .height(43.dp),
                shape = RoundedCornerShape(21.5.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFF3888FF)
                )
            ) {
                // FontWeight(400) is the same weight as FontWeight.Normal.
                Text(
                    textAlign = TextAlign.Center,
                    text = stringResource(id = R.string.next),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFFFFFFFF),
                    )
                )
            }
            // Passing indication = null means no ripple or pressed highlight is drawn. Because
            // padding comes before clickable in the chain, the 16dp top gap lies outside the touch
            // area.
            Text(
                text = stringResource(id = R.string.skip),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400)
                ),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(
                        indication = null,
                        interactionSource = interactions,
                        onClick = QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x13x3
                    )
            )
        }
    }
}

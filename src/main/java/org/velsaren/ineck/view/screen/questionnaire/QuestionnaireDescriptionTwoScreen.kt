/*
 * Builds a full-screen Compose page with four numbered steps and a button area at the bottom. Each
 * step has a title, a dotted vertical line (missing on the last step) and a description text. A
 * single ConstraintLayout positions all of them. The steps stack through the references: each
 * title is anchored under the previous step's dotted line, and each description sits beside that
 * line. The bottom column holds a start button and a skip text, and each one hands its tap to a
 * handler value given by name.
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
fun QuestionnaireDescriptionTwoScreen() {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // Destructures the twelve references the layout uses: four titles, three lines, four
        // descriptions and the bottom column. Each child below attaches to exactly one of them
        // through constrainAs.
        val (title1,title2,title3,title4,line1,line2,line3,desc1, desc2,desc3, desc4,skipRef) = createRefs()

        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title1) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            serialNumber = "1",
            text = stringResource(id = R.string.health_questionnaire)
        )

        // The line hangs from title1's bottom-left corner. Title2 is anchored to this line's
        // bottom, so the line's height sets the vertical gap before step 2. The description's
        // height does not affect that gap.
        VerticalDottedLine(modifier = Modifier.constrainAs(line1) {
            top.linkTo(title1.bottom)
            start.linkTo(title1.start)
        },Color(0xFF3888FF))

        // The description's top is at the title's bottom, level with the line's top, and its start
        // is at the line's end. This puts the text to the right of the dotted line, not under the
        // title's start.
        Text(
            text = stringResource(id = R.string.health_questionnaire_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc1) {
                    top.linkTo(title1.bottom)
                    start.linkTo(line1.end)
                },
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight(400))
        )

        QuestionnaireTitleOne(
            modifier = Modifier.constrainAs(title2) {
                top.linkTo(line1.bottom)
                start.linkTo(parent.start)
            },
            serialNumber = "2",
            text = stringResource(id = R.string.scale_collection)
        )
        // Steps 1 and 2 draw their lines in 0xFF3888FF. Step 3 uses 0xFFD9D9D9.
        VerticalDottedLine(modifier = Modifier.constrainAs(line2) {
            top.linkTo(title2.bottom)
            start.linkTo(title2.start)
        },Color(0xFF3888FF))

        // This is the only description styled 0xFF666666 at 14sp, with explicit letter spacing and
        // line height. The other three use 0xFF999999 at 12sp.
        Text(
            text = stringResource(id = R.string.scal_collection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc2) {
                    top.linkTo(title2.bottom)
                    start.linkTo(line2.end)
                },
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(0xFF666666), fontSize = 14.sp, fontWeight = FontWeight(400),letterSpacing = 0.42.sp,lineHeight = 20.87.sp)
        )

        // Steps 3 and 4 both use QuestionnaireTitleThree. Steps 1 and 2 use QuestionnaireTitleTwo
        // and QuestionnaireTitleOne respectively.
        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title3) {
                top.linkTo(line2.bottom)
                start.linkTo(parent.start)
            },
            serialNumber = "3",
            text = stringResource(id = R.string.neck_detection)
        )
        VerticalDottedLine(modifier = Modifier.constrainAs(line3) {
            top.linkTo(title3.bottom)
            start.linkTo(title3.start)
        },Color(0xFFD9D9D9))
        Text(
            text = stringResource(id = R.string.neck_detection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc3) {
                    top.linkTo(title3.bottom)
                    start.linkTo(line3.end)
                },
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight(400))
        )

        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title4) {
                top.linkTo(line3.bottom)
                start.linkTo(parent.start)
            },
            serialNumber = "4",
            text = stringResource(id = R.string.montoring)
        )

        // Step 4 has no line of its own, so desc4 borrows line3's end as its start. This keeps it
        // at the same horizontal offset as desc3.
        Text(
            text = stringResource(id = R.string.montoring_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(desc4) {
                    top.linkTo(title4.bottom)
                    start.linkTo(line3.end)
                },
            textAlign = TextAlign.Start,
            style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp, fontWeight = FontWeight(400))
        )

        // The column is linked both to desc4's bottom and to the parent's bottom while its height
        // wraps its content. With the default bias of ConstraintLayout, it is therefore centred in
        // the space between the two.
        Column (modifier = Modifier
            .constrainAs(skipRef) {
                top.linkTo(desc4.bottom)
                bottom.linkTo(parent.bottom)
            }
            .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // The corner radius of 21.5dp is half the 43dp height, so the button's short ends are
            // fully rounded.
            Button(
                onClick = QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x13x1,
                modifier = Modifier
                    .width(172.dp)
                    .height(43.dp),
                shape = RoundedCornerShape(21.5.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3888FF))
            ) {
                Text(
                    text = stringResource(id = R.string.start),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500)
                )
            }
            // remember keeps one MutableInteractionSource across recompositions instead of
            // creating a new one on each pass.
            val interactionSource = remember { MutableInteractionSource() }
            // Passing null as the indication makes the skip text clickable with no ripple or other
            // visual press feedback. The 16dp top padding separates it from the button above.
            Text(
                text = stringResource(id = R.string.skip),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(interactionSource = interactionSource,
                        null,
                        onClick = QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x13x3),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400)
                )
            )
        }
    }
}

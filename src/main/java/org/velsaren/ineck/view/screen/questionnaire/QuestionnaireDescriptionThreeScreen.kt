/*
 * Lays out a four-step questionnaire overview, with a primary button and a skip link below it.
 * Each step has a numbered title and a description; the first three steps also have a blue dotted
 * connector. All elements sit in one ConstraintLayout. Every step after the first is positioned
 * from the bottom of the connector above it, so the steps stack in order and a change to one
 * connector shifts everything beneath it. The viewModel reaches only the button's click handler;
 * the rest of the screen reads only string resources and fixed styles.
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
import androidx.constraintlayout.compose.Dimension
import org.velsaren.ineck.R
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Renders the whole screen. It holds no state of its own beyond the remembered interaction source
 * for the skip link, so recomposition only re-reads string resources.
 */
@Composable
fun QuestionnaireDescriptionThreeScreen(viewModel: MainViewModel) {

    // Filling the whole screen makes parent.bottom the screen's bottom edge, which the button
    // column is linked to.
    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Each step: a title, a dotted connector below it and a description beside the connector
        val (title1, title2, title3, title4, divider1, divider2, divider3, text1, text2, text3, text4, btn) = createRefs()

        // The first title is the only element anchored to the parent's top-left corner. Every
        // later step inherits its position through the chain of connector links, so moving this
        // title moves the whole stack.
        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title1) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
            },
            serialNumber = "1",
            text = stringResource(id = R.string.health_questionnaire)
        )

        // The connector's start and end both link to the title's start edge, and its width is
        // fixed at 2dp. ConstraintLayout therefore centres the line on that edge, about 1dp on
        // each side, rather than placing it beside the title.
        VerticalDottedLine(
            modifier = Modifier.constrainAs(divider1) {
                top.linkTo(title1.bottom)
                start.linkTo(title1.start)
                end.linkTo(title1.start)
                width = Dimension.value(2.dp)
            }, color = Color(0xFF3888FF)
        )

        // The description's top is linked to the title's bottom and its bottom to the connector's
        // bottom, with fillToConstraints height. Its height therefore equals the vertical band the
        // connector occupies. It starts at the title's end and stops 24dp before the screen edge.
        Text(
            text = stringResource(id = R.string.health_questionnaire_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(text1) {
                    top.linkTo(title1.bottom)
                    bottom.linkTo(divider1.bottom)
                    start.linkTo(title1.end)
                    end.linkTo(parent.end, margin = 24.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF999999),
            )
        )

        // The second title's top is linked to the first connector's bottom, and its start to the
        // connector's start. Each new step begins where the previous connector ends and follows
        // the connector's left edge.
        QuestionnaireTitleTwo(
            modifier = Modifier.constrainAs(title2) {
                top.linkTo(divider1.bottom)
                start.linkTo(divider1.start)
            },
            serialNumber = "2",
            text = stringResource(id = R.string.scale_collection)
        )

        VerticalDottedLine(
            modifier = Modifier.constrainAs(divider2) {
                top.linkTo(title2.bottom)
                start.linkTo(title2.start)
                end.linkTo(title2.start)
                width = Dimension.value(2.dp)
            }, color = Color(0xFF3888FF)
        )

        // Same layout as the first description: the text fills the band beside the second
        // connector, between title2's end and 24dp from the right.
        Text(
            text = stringResource(id = R.string.scal_collection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(text2) {
                    top.linkTo(title2.bottom)
                    bottom.linkTo(divider2.bottom)
                    start.linkTo(title2.end)
                    end.linkTo(parent.end, margin = 24.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF999999)
            ),
            textAlign = TextAlign.Start
        )

        // Step three uses a different title composable from steps one and two but the same
        // chaining: its top and start come from the second connector.
        QuestionnaireTitleOne(
            modifier = Modifier.constrainAs(title3) {
                top.linkTo(divider2.bottom)
                start.linkTo(divider2.start)
            },
            serialNumber = "3",
            text = stringResource(id = R.string.neck_detection)
        )

        VerticalDottedLine(
            modifier = Modifier.constrainAs(divider3) {
                top.linkTo(title3.bottom)
                start.linkTo(title3.start)
                end.linkTo(title3.start)
                width = Dimension.value(2.dp)
            }, color = Color(0xFF3888FF)
        )

        // Step three's description is styled differently from the others: 14sp, darker grey
        // (0xFF666666), with explicit line height and letter spacing. Its constraints still match
        // the other descriptions.
        Text(
            text = stringResource(id = R.string.neck_detection_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(text3) {
                    top.linkTo(title3.bottom)
                    bottom.linkTo(divider3.bottom)
                    start.linkTo(title3.end)
                    end.linkTo(parent.end, margin = 24.dp)
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF666666),
                lineHeight = 20.87.sp,
                letterSpacing = 0.42.sp
            ),
            textAlign = TextAlign.Start
        )

        // The fourth step is the last one and has no connector below it. Its title hangs off the
        // third connector, and nothing below it in the chain depends on a connector.
        QuestionnaireTitleThree(
            modifier = Modifier.constrainAs(title4) {
                top.linkTo(divider3.bottom)
                start.linkTo(divider3.start)
            },
            serialNumber = "4",
            text = stringResource(id = R.string.montoring)
        )

        // Without a connector, this description's top is linked only to title4's bottom. No bottom
        // link is set.
        Text(
            text = stringResource(id = R.string.montoring_text),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(text4) {
                    top.linkTo(title4.bottom)
                    height = Dimension.fillToConstraints
                    // The start is linked to the third connector's start rather than to title4's
                    // end. Because title4 also starts there, this text begins at the title's left
                    // edge instead of beside it.
                    start.linkTo(divider3.start)
                    end.linkTo(parent.end, margin = 24.dp)
                    width = Dimension.fillToConstraints
                },
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                color = Color(0xFF999999),
            ),
            textAlign = TextAlign.Start
        )

        // The column's top is linked to the fourth description's bottom and its bottom to the
        // screen bottom. The button and skip link therefore sit in the space left below the last
        // step, centred horizontally.
        Column(
            modifier = Modifier
                .constrainAs(btn) {
                    top.linkTo(text4.bottom)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A corner radius of 21.5dp is half the 43dp height, so both ends are fully rounded
            // into a pill shape.
            Button(
                modifier = Modifier
                    .width(172.dp)
                    .height(43.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF3888FF)),
                shape = RoundedCornerShape(21.5.dp),
                onClick = QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x13x1(viewModel),
                content = {
                    Text(
                        text = stringResource(id = R.string.get_questionnaire),
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                            fontWeight = FontWeight(700),
                            color = Color(0xFF646A72)
                        )
                    )
                }
            )

            // The skip text is clickable with indication set to null, so tapping it shows no
            // ripple. The interaction source is remembered so the same instance survives
            // recomposition. Unlike the button's handler, this one is passed as is, without
            // viewModel.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = QuestionnaireDescriptionThreeScreenQuestionnaireDescriptionThreeScreenClosure1x13x3
                    ),
                text = stringResource(id = R.string.skip),
                style = TextStyle(
                    fontSize = 16.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF999999)
                )
            )
        }
    }

}

/*
 * Builds the content of a ConstraintLayout for the fourth questionnaire description screen. It
 * shows three numbered titles, each followed by a blue dotted line and grey description text, then
 * a fourth title with its text, and finally a column holding a next-step button and a skip label.
 * Each invocation marks the content as composed, clears and rebuilds the layout references, and
 * attaches every child to its reference through constrainAs. It ends by queuing a SideEffect that
 * hands the scope, the start and end constraint sets and the channel to a follow-up closure. The
 * suppressions let the file reach ConstraintLayout members, such as CompositionSource, that are
 * otherwise not visible to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package org.velsaren.ineck.view.screen.questionnaire

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R

/**
 * Acts as a composable lambda whose fields are the layout state it shares with its caller. The
 * content tracker and composition source are written on every run, the scope collects the
 * constraints, and start, end and channel are passed on untouched to the SideEffect closure.
 */
class QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenInlinedConstraintLayoutClosure(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
) : @Composable () -> Unit {

    /**
     * The order matters: the state writes come first, then the scope reset, then reference
     * creation and the children, and the SideEffect last, so that it sees the constraints gathered
     * during this pass.
     */
    @Composable
    override fun invoke() {
        // Marks the content as composed before the layout references are rebuilt
        contentTracker.value = Unit
        // The source is only promoted from Unknown to Content; any other value already stored in
        // the ref is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the references and ids left over from the previous composition, so that
        // createRefs below starts again from the first id each time. Without this, every
        // recomposition would hand out fresh references that no longer line up with the stored
        // constraints.
        scope.reset()
        with(scope) {
            // Destructuring takes the first twelve references in order. Each name is used
            // consistently below: refTitleN and refLineN anchor the constraint blocks of the items
            // that follow them.
            val (
                refTitle1,
                refTitle2,
                refTitle3,
                refTitle4,
                refLine1,
                refLine2,
                refLine3,
                refTitleText1,
                refTitleText2,
                refTitleText3,
                refTitleText4,
                refBtn,
            ) = createRefs()
            // The first title's constraint block is passed as a single object rather than built
            // from a reference, so it needs no remember.
            QuestionnaireTitleTwo(
                modifier = Modifier.constrainAs(
                    refTitle1,
                    QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x1
                ),
                serialNumber = "1",
                text = stringResource(R.string.health_questionnaire)
            )
            // Each block is remembered with the reference it is built from as its key, so the same
            // block instance is reused across recompositions until that reference changes.
            VerticalDottedLine(
                Modifier.constrainAs(
                    refLine1,
                    remember(refTitle1) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x2x1(refTitle1)
                    }
                ),
                Color(0xFF3888FF),
            )

            // The description text receives both its title and the dotted line beside it, and is
            // keyed on both, so a change to either one rebuilds the block.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        refTitleText1,
                        remember(refTitle1, refLine1) {
                            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x3x1(
                                refTitle1,
                                refLine1
                            )
                        }
                    ),
                text = stringResource(R.string.health_questionnaire_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                )
            )

            // The second title is built only from refLine1, which chains it below the first
            // section's line. The third title follows the same pattern with refLine2.
            QuestionnaireTitleTwo(
                modifier = Modifier.constrainAs(
                    refTitle2,
                    remember(refLine1) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x4x1(refLine1)
                    }
                ),
                serialNumber = "2",
                text = stringResource(R.string.scale_collection)
            )

            VerticalDottedLine(
                Modifier.constrainAs(
                    refLine2,
                    remember(refTitle2) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x5x1(refTitle2)
                    }
                ),
                Color(0xFF3888FF),
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        refTitleText2,
                        remember(refTitle2, refLine2) {
                            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x6x1(
                                refTitle2,
                                refLine2
                            )
                        }
                    ),
                text = stringResource(R.string.scal_collection_text),
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                )
            )

            // The same title, line and text pattern repeats here, with serial number "3".
            QuestionnaireTitleTwo(
                modifier = Modifier.constrainAs(
                    refTitle3,
                    remember(refLine2) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x7x1(refLine2)
                    }
                ),
                serialNumber = "3",
                text = stringResource(R.string.neck_detection)
            )

            VerticalDottedLine(
                Modifier.constrainAs(
                    refLine3,
                    remember(refTitle3) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x8x1(refTitle3)
                    }
                ),
                Color(0xFF3888FF),
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        refTitleText3,
                        remember(refTitle3, refLine3) {
                            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x9x1(
                                refTitle3,
                                refLine3
                            )
                        }
                    ),
                text = stringResource(R.string.neck_detection_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                )
            )

            // The fourth title uses QuestionnaireTitleOne instead of QuestionnaireTitleTwo, and no
            // dotted line is created after it.
            QuestionnaireTitleOne(
                modifier = Modifier.constrainAs(
                    refTitle4,
                    remember(refLine3) {
                        QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x10x1(refLine3)
                    }
                ),
                serialNumber = "4",
                text = stringResource(R.string.montoring)
            )

            // This block is built from refLine3, the third section's line, because the fourth
            // section has no line of its own. The text also uses a darker colour, a larger size
            // and an explicit line height.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        refTitleText4,
                        remember(refTitle4, refLine3) {
                            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x11x1(
                                refTitle4,
                                refLine3
                            )
                        }
                    ),
                text = stringResource(R.string.montoring_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    letterSpacing = 0.42.sp,
                    lineHeight = 20.87.sp,
                )
            )

            // The button column is built only from refTitleText4, so it is placed relative to the
            // last description. fillMaxWidth is applied after constrainAs, and Arrangement.Bottom
            // stacks the column's items toward its bottom edge.
            Column(
                modifier = Modifier
                    .constrainAs(
                        refBtn,
                        remember(refTitleText4) {
                            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x12x1(
                                refTitleText4
                            )
                        }
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // onClick is a ready-made closure object rather than a lambda, so the same handler
                // instance is passed on every recomposition.
                Button(
                    onClick = QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x13x1,
                    modifier = Modifier
                        .width(172.dp)
                        .height(43.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    ),
                    shape = RoundedCornerShape(21.5.dp)
                ) {
                    Text(
                        text = stringResource(R.string.next_step),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400)
                        )
                    )
                }
                // The skip label is made clickable with indication set to null, so no press
                // feedback is drawn. Its handler is another shared closure object.
                Text(
                    text = stringResource(R.string.skip),
                    modifier = Modifier
                        .padding(
                            top = 16.dp
                        )
                        .clickable(
                            interactionSource = remember {
                                // The interaction source is remembered, so one instance survives
                                // recompositions instead of a new one being created on each pass.
                                MutableInteractionSource()
                            },
                            indication = null,
                            onClick = QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenClosure1x13x3
                        ),
                    style = TextStyle(
                        color = Color(0xFF999999),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400)
                    )
                )
            }
        }
        // Hands the collected constraints over once composition has been applied
        SideEffect(
            QuestionnaireDescriptionFourScreenQuestionnaireDescriptionFourScreenInlinedConstraintLayoutClosure1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}

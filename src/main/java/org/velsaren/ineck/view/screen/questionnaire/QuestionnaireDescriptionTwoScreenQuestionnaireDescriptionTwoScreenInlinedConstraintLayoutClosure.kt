/*
 * Lays out the second questionnaire description screen by driving a ConstraintLayoutScope by hand.
 * Each invoke writes contentTracker, records the content as the composition source, resets the
 * scope, declares twelve refs and attaches every composable to one of them with constrainAs. The
 * constraint blocks form a chain. Each title's block is built from the dotted line above it, each
 * line's block from its title, and each description's block from its title and line. The button
 * column's block is built from the last description. After composition, a SideEffect hands the
 * scope, the start and end ConstraintSet states and the channel to a separate closure, so the
 * order of tracker write, reset, declarations and side effect has to be kept.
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
 * Content of the ConstraintLayout on the second questionnaire description screen:
 * the four numbered steps with their dotted connectors and descriptions, followed by
 * the button column.
 */
class QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenInlinedConstraintLayoutClosure(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Assigning Unit carries no data; the write itself is the signal to whatever reads
        // contentTracker, and it happens before any declaration of this pass.
        contentTracker.value = Unit
        // Only Unknown is upgraded. On the first pass Unknown becomes Content, later passes keep
        // Content, and any other value already stored is left untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Runs before createRefs and every constrainAs, so this pass declares its refs and
        // constraints into a scope cleared of the previous pass.
        scope.reset()
        with(scope) {
            // The destructuring position alone decides which ref each name receives, so reordering
            // these names silently swaps which composable gets which constraints.
            val (
                firstRectangle,
                secondRectangle,
                thirdRectangle,
                fourthRectangle,
                firstDottedLine,
                secondDottedLine,
                thirdDottedLine,
                firstDescription,
                secondDescription,
                thirdDescription,
                fourthDescription,
                buttonColumn
            ) = createRefs()

            // 第一个文本框和虚线
            QuestionnaireTitleTwo(
                Modifier.constrainAs(
                    firstRectangle,
                    QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x1
                ),
                "1",
                stringResource(R.string.health_questionnaire)
            )
            // The block is remembered with firstRectangle as its key, so a new constraint object
            // is only built when that ref changes. The color value matches the Next button's
            // container color.
            VerticalDottedLine(
                Modifier.constrainAs(
                    firstDottedLine,
                    remember(firstRectangle) {
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x2x1(firstRectangle)
                    }
                ),
                Color(0xFF3888FF)
            )
            // This description's block depends on both the first title and the first dotted line,
            // so it is keyed on both refs; fillMaxWidth is applied before constrainAs in the
            // modifier chain.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        firstDescription,
                        remember(firstRectangle, firstDottedLine) {
                            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x3x1(
                                firstRectangle,
                                firstDottedLine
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

            // 第二个文本框和虚线
            QuestionnaireTitleOne(
                Modifier.constrainAs(
                    secondRectangle,
                    remember(firstDottedLine) {
                        // The second title is placed only from the first dotted line's ref, which
                        // links step 2 to step 1 through the line between them.
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x4x1(firstDottedLine)
                    }
                ),
                "2",
                stringResource(R.string.scale_collection)
            )
            // The second line follows the same pattern as the first, keyed only on its own title's
            // ref.
            VerticalDottedLine(
                Modifier.constrainAs(
                    secondDottedLine,
                    remember(secondRectangle) {
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x5x1(secondRectangle)
                    }
                ),
                Color(0xFF3888FF)
            )
            // Unlike the other three descriptions (12 sp, 0xFF999999), this one uses 14 sp with an
            // explicit lineHeight, letterSpacing and the color 0xFF666666.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        secondDescription,
                        remember(secondRectangle, secondDottedLine) {
                            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x6x1(
                                secondRectangle,
                                secondDottedLine
                            )
                        }
                    ),
                text = stringResource(R.string.scal_collection_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 20.87.sp,
                    fontWeight = FontWeight(400),
                    color = Color(0xFF666666),
                    letterSpacing = 0.42.sp
                )
            )

            // 第三个文本框和虚线
            QuestionnaireTitleThree(
                Modifier.constrainAs(
                    thirdRectangle,
                    remember(secondDottedLine) {
                        // Same chaining as step 2: the third title hangs from the second dotted
                        // line.
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x7x1(secondDottedLine)
                    }
                ),
                "3",
                stringResource(R.string.neck_detection)
            )
            // This third line uses 0xFFD9D9D9 instead of the value used by the first two lines.
            VerticalDottedLine(
                Modifier.constrainAs(
                    thirdDottedLine,
                    remember(thirdRectangle) {
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x8x1(thirdRectangle)
                    }
                ),
                Color(0xFFD9D9D9)
            )
            // Keyed on the third title and third line, in the same way as the first two
            // descriptions.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        thirdDescription,
                        remember(thirdRectangle, thirdDottedLine) {
                            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x9x1(
                                thirdRectangle,
                                thirdDottedLine
                            )
                        }
                    ),
                text = stringResource(R.string.neck_detection_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 12.sp, fontWeight = FontWeight(400), color = Color(0xFF999999)
                )
            )

            // 第四个文本框
            QuestionnaireTitleThree(
                Modifier.constrainAs(
                    fourthRectangle,
                    remember(thirdDottedLine) {
                        // The fourth step reuses QuestionnaireTitleThree and is chained from the
                        // third dotted line. No dotted line follows it, since step 4 is the last.
                        QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x10x1(thirdDottedLine)
                    }
                ),
                "4",
                stringResource(R.string.montoring)
            )
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(
                        fourthDescription,
                        remember(fourthRectangle, thirdDottedLine) {
                            // With no fourth dotted line, the fourth description is built from the
                            // fourth title and the third dotted line; changing either ref rebuilds
                            // its block.
                            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x11x1(
                                fourthRectangle,
                                thirdDottedLine
                            )
                        }
                    ),
                text = stringResource(R.string.montoring_text),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    fontSize = 12.sp, fontWeight = FontWeight(400), color = Color(0xFF999999)
                )
            )
            // The column is constrained only through the fourth description's ref.
            // Arrangement.Bottom pushes the button and the skip text to the bottom of whatever
            // height the column receives.
            Column(
                modifier = Modifier
                    .constrainAs(
                        buttonColumn,
                        remember(fourthDescription) {
                            // Keyed on fourthDescription, so the block is reused across passes as
                            // long as that ref stays the same.
                            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x12x1(fourthDescription)
                        }
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The corner radius is half the height (43 dp / 2 = 21.5 dp), which gives the 172
                // dp wide button fully rounded ends. The click handler is a shared object, not a
                // new lambda on each pass.
                Button(
                    onClick = QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x13x1,
                    modifier = Modifier
                        .width(172.dp)
                        .height(43.dp),
                    shape = RoundedCornerShape(21.5.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF3888FF)
                    )
                ) {
                    // The label's color is set in its TextStyle, not taken from the button's
                    // content color.
                    Text(
                        text = stringResource(R.string.next),
                        style = TextStyle(
                            fontSize = 16.sp,
                            fontWeight = FontWeight(400),
                            color = Color.White,
                        )
                    )
                }

                // 跳过按钮文本
                Text(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenClosure1x13x3
                        ),
                    text = stringResource(R.string.skip),
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        color = Color(0xFF999999),
                    )
                )
            }
        }
        // SideEffect runs only after this composition is applied, so the closure receives the
        // scope with every ref and constraint of this pass already declared. The closure is built
        // on each pass with the current scope, start, end and channel.
        SideEffect(
            QuestionnaireDescriptionTwoScreenQuestionnaireDescriptionTwoScreenInlinedConstraintLayoutClosure1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}

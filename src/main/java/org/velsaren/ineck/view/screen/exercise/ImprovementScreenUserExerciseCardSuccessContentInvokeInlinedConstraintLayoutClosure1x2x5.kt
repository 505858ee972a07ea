/*
 * Draws the body of one user-exercise card inside a ConstraintLayout: a 96dp rounded surface with
 * an image, a title of up to two lines, and three icon rows for duration and participants, score,
 * and personal practice time. The class is itself a composable function value, and all its work
 * happens in invoke. invoke writes the content tracker, saves the scope's helpers hash, resets the
 * scope and creates five references. Each child is then constrained against the image and against
 * references made earlier, and onHelpersChanged is scheduled only when the helpers hash differs
 * after layout. Labels and content descriptions pick Chinese or English text from currentLocale.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent
import java.util.Locale

/**
 * Holds everything one card body needs: the layout scope and its callbacks, plus the event source
 * and the exercise that supply the text.
 */
class ImprovementScreenUserExerciseCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val improveViewModel: ImprovementEvent,
    private val exercise: ImproveProgramUserExercise
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Every invocation writes the tracker first, before the scope is reset and any child is
        // emitted.
        contentTracker.value = Unit
        // Read before reset so the check at the end compares this pass's helpers with the previous
        // pass's.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references and helpers; without it, createRefs and the
        // constraint blocks would build on stale state from the previous pass.
        scope.reset()
        with(scope) {
            // Destructuring binds by position, so the order of these five names decides which
            // reference each child gets.
            val (image, title, durationRow, scoreRow, practiceTimeRow) = createRefs()

            // Uses a shared constraint block that takes no references, so unlike the children
            // below it needs no remember.
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(image, ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x1),
                shape = RoundedCornerShape(6.dp),
                content = { ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x2(improveViewModel, exercise)() }
            )

            // The title comes from the view model by material id and is shown via toString,
            // clipped with an ellipsis after two lines.
            Text(
                text = improveViewModel.getUserExerciseCardTitle(exercise.materialId).toString(),
                modifier = Modifier.constrainAs(
                    title,
                    remember(image) { ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x3x1(image) }
                ),
                color = Color(0xFF666666),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Row(
                modifier = Modifier.constrainAs(
                    durationRow,
                    remember(image, title) {
                        // Each row's constraints take the image plus the element created just
                        // before it: title for this row, then durationRow and scoreRow for the
                        // next two.
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x4x1(image, title)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Converted with the current context, so the resulting annotated text is built
                // from the context's resources.
                val duration = TimeUtil.convertSecondsToAnnotatedString(
                    exercise.duration,
                    LocalContext.current
                )

                // The count gets the larger medium style and two trailing spaces, then the label
                // follows in the smaller light style.
                val participants = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF6181E9),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) { append("${exercise.numberOfPeople}  ") }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light
                        )
                    ) { append(if (currentLocale == Locale.CHINESE) "人练习" else "Participated") }
                }

                // Fixed at 14dp, so the icon takes its width before the weighted texts share what
                // is left.
                Image(
                    painter = painterResource(id = R.drawable.img_duration_time),
                    contentDescription = if (currentLocale == Locale.CHINESE) "持续时间" else "Duration Time",
                    modifier = Modifier.size(14.dp),
                )
                // Both texts have weight 4f, so they split the leftover width equally; in a 200dp
                // row, 200 − 14 = 186dp gives 93dp each, with the participants padding taken
                // inside its own share.
                Text(
                    text = duration,
                    modifier = Modifier.weight(weight = 4f),
                    maxLines = 1
                )
                Text(
                    text = participants,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(weight = 4f),
                    maxLines = 1
                )
            }

            Row(
                modifier = Modifier.constrainAs(
                    scoreRow,
                    remember(image, durationRow) {
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x6x1(image, durationRow)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Label, then the score number with two trailing spaces, then an optional unit.
                val score = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light
                        )
                    ) { append(if (currentLocale == Locale.CHINESE) "得分: " else "Score: ") }
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF6181E9),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) { append("${exercise.score}  ") }
                    // The unit suffix is added only for Chinese; in English the score ends with
                    // the number and its spaces.
                    if (currentLocale == Locale.CHINESE) {
                        withStyle(
                            style = SpanStyle(
                                color = Color(0xFF666666),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Light
                            )
                        ) { append("分") }
                    }
                }
                Image(
                    painter = painterResource(id = R.drawable.img_practice_score),
                    contentDescription = if (currentLocale == Locale.CHINESE) "得分" else "Score",
                    modifier = Modifier.size(14.dp)
                )
                // Not weighted, so this text takes its natural width after the icon.
                Text(
                    text = score,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
            }

            Row(
                modifier = Modifier.constrainAs(
                    practiceTimeRow,
                    remember(image, scoreRow) {
                        // Keyed on image and scoreRow, matching the two references the block
                        // receives.
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x8x1(image, scoreRow)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val practiceTime = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF666666),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Light
                        )
                    ) { append(if (currentLocale == Locale.CHINESE) "练习时间: " else "Practice Time: ") }
                    // Uses the standard-string formatter on the individual's actual duration,
                    // unlike the duration row, which gets an annotated string from the exercise
                    // duration.
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF6181E9),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) { append("${TimeUtil.convertSecondsToStandardString(exercise.actualDurationOfIndividual)}  ") }
                }
                Image(
                    painter = painterResource(id = R.drawable.img_duration_my_execrise),
                    contentDescription = if (currentLocale == Locale.CHINESE) "得分" else "Score",
                    modifier = Modifier.size(14.dp)
                )
                Text(
                    text = practiceTime,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
            }
        }
        // Helpers created during this pass differ from the previous ones, so the layout has to be told
        if (scope.helpersHashCode != helpersHashCode) {
            // Running the callback through SideEffect delays it until this composition is applied,
            // rather than calling it during composition.
            SideEffect(onHelpersChanged)
        }
    }
}

/*
 * Renders the body of an exercise card inside a ConstraintLayout: a 96 dp cover surface, a title,
 * and three icon-and-text rows showing duration with participant count, score, and the user's own
 * practice time. Each child is placed with constrainAs, using a constraint block built from the
 * refs it depends on and remembered for that set of refs. Every invocation first writes the shared
 * tracker and composition-source state and resets the scope before creating refs. It ends with a
 * SideEffect that passes the scope, both constraint-set states and the channel onward, so all
 * child declarations must stay between those two steps. Each label picks Chinese or English text
 * by comparing currentLocale with Locale.CHINESE.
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
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.model.improvement.ImproveProgramUserExercise
import org.velsaren.ineck.util.TimeUtil
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

// Content of the exercise card's ConstraintLayout: cover, title and three info rows.
internal class ImprovementScreenUserExerciseCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1(
        private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val changed: Int,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val channel: Channel<RawConstraintSet>,
        private val improveViewModel: ImprovementEvent,
        private val exercise: ImproveProgramUserExercise
) : @Composable () -> Unit {

    /**
     * Runs as the ConstraintLayout content lambda, so it executes again on every recomposition of
     * the card.
     */
    @Composable
    override fun invoke() {
        // Assigns the shared tracker on each run, so anything reading contentTracker sees a state
        // write whenever this content recomposes.
        contentTracker.value = Unit
        // Only the first value is replaced: once the source is no longer Unknown, later runs leave
        // it as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs lets the five refs come out in the same order on each
        // recomposition, which keeps the remember keys below stable.
        scope.reset()
        scope.apply {
            // References for the cover, the title and the three info rows
            val (title, titleValue, statsValue, scoreValue, durationValue) = createRefs()

            // The cover is fixed at 96 dp square with 6 dp rounded corners; its content closure
            // gets the view model and exercise so it can draw the image for this exercise.
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(title, ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x1),
                shape = RoundedCornerShape(6.dp),
                content = { ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x2(improveViewModel, exercise)() }
            )

            // The title is looked up by the exercise's materialId and turned into a string; text
            // longer than two lines ends in an ellipsis.
            Text(
                text = improveViewModel.getUserExerciseCardTitle(exercise.materialId).toString(),
                modifier = Modifier.constrainAs(
                    titleValue,
                    remember(title) { ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x3x1(title) }
                ),
                color = Color(0xFF666666),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            Row(
                modifier = Modifier.constrainAs(
                    statsValue,
                    remember(title, titleValue) {
                        // Keyed on both refs, so this constraint object is rebuilt only if the
                        // cover or title reference changes.
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x4x1(title, titleValue)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Reads LocalContext inside the Row's composable scope, because the duration
                // formatter needs a Context.
                val durationTime = TimeUtil.convertSecondsToAnnotatedString(exercise.duration, LocalContext.current)
                // Builds a two-span string: a larger, medium-weight count followed by a smaller,
                // light label.
                val participantText = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color(0xFF6181E9), fontSize = 16.sp, fontWeight = FontWeight.Medium)) {
                        append(exercise.numberOfPeople.toString())
                        // The two spaces sit inside the count's span, so they take its 16 sp size.
                        append("  ")
                    }

                    // Only a currentLocale equal to Locale.CHINESE picks the Chinese label; every
                    // other locale gets "Participated".
                    val grayText = if (currentLocale == Locale.CHINESE) "人练习" else "Participated"
                    withStyle(style = SpanStyle(color = Color(0xFF666666), fontSize = 12.sp, fontWeight = FontWeight.Light)) {
                        append(grayText)
                    }
                }

                // Duration Time the image and text
                Image(
                    painter = painterResource(id = R.drawable.img_duration_time),
                    contentDescription = if (currentLocale == Locale.CHINESE) "持续时间" else "Duration Time",
                    modifier = Modifier.size(14.dp)
                )

                // Both texts in this row use weight 4f, so after the 14 dp icon each gets 4/(4+4),
                // or half, of the width left over, cut to one line.
                Text(
                    text = durationTime,
                    maxLines = 1,
                    modifier = Modifier.weight(4f)
                )

                // Participant count followed by its label
                Text(
                    text = participantText,
                    maxLines = 1,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(4f)
                )
            }

           Row(
                modifier = Modifier.constrainAs(
                    scoreValue,
                    remember(title, statsValue) {
                        // The score row's constraints are built from the cover ref and the stats
                        // row ref.
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x6x1(title, statsValue)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

               // The trailing space after the colon separates the label from the score value.
               val grayText = if (currentLocale == Locale.CHINESE) "得分: " else "Score: "
               val score = buildAnnotatedString {
                   withStyle(style = SpanStyle(color = Color(0xFF666666), fontSize = 12.sp, fontWeight = FontWeight.Light)) {
                       append(grayText)
                   }
                   // The score is written with toString, so its digits appear exactly as the model
                   // holds them.
                   withStyle(style = SpanStyle(color = Color(0xFF6181E9), fontSize = 16.sp, fontWeight = FontWeight.Medium, )) {
                       append(exercise.score.toString())
                       // Two spaces follow the score inside the score span, before the optional
                       // unit.
                       append("  ")
                   }

                   // The unit character is added only for the Chinese locale; the English string
                   // ends after the score and its spaces.
                   if (currentLocale == Locale.CHINESE) {
                       withStyle(style = SpanStyle(color = Color(0xFF666666), fontSize = 14.sp, fontWeight = FontWeight.Light)) {
                           append("分")
                       }
                   }
               }

               // Score the image and text
                Image(
                    painter = painterResource(id = R.drawable.img_practice_score),
                    contentDescription =if (currentLocale == Locale.CHINESE) "得分" else "Score" ,
                    modifier = Modifier.size(14.dp)
                )

               // This text sets no maxLines, so a long score string may wrap instead of being cut
               // off.
               Text(
                   text = score,
                   modifier = Modifier.padding(horizontal = 4.dp)
               )
            }

            Row(
                modifier = Modifier.constrainAs(
                    durationValue,
                    remember(title, scoreValue) {
                        // The practice-time row's constraints are built from the cover ref and the
                        // score row ref.
                        ImprovementScreenUserExerciseCardSuccessContentClosure1x2x1x8x1(title, scoreValue)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                val grayText = if (currentLocale == Locale.CHINESE) "练习时间: " else "Practice Time: "
                val practiceTime = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = Color(0xFF666666), fontSize = 12.sp, fontWeight = FontWeight.Light)) {
                        append(grayText)
                    }
                    withStyle(style = SpanStyle(color = Color(0xFF6181E9), fontSize = 16.sp, fontWeight = FontWeight.Medium, )) {
                        // Shows the user's own actualDurationOfIndividual through the standard
                        // seconds formatter, while the first row uses exercise.duration.
                        append(TimeUtil.convertSecondsToStandardString(exercise.actualDurationOfIndividual))
                        append("  ")
                    }
                }

                // practice time the image and practiceTime
                Image(
                    painter = painterResource(id = R.drawable.img_duration_my_execrise),
                    contentDescription = if (currentLocale == Locale.CHINESE) "得分" else "Score" ,
                    modifier = Modifier.size(14.dp)
                )

                // Padding of 4 dp on each side keeps the text apart from the icon to its left.
                Text(
                    text = practiceTime,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
            }

            // SideEffect runs only after this composition is applied, so the closure sees the
            // scope with every constrainAs above already recorded, along with the start and end
            // states and the channel.
            SideEffect(
                ImprovementScreenUserExerciseCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1x1(
                    scope,
                    start,
                    end,
                    channel
                )
            )
        }
    }
}

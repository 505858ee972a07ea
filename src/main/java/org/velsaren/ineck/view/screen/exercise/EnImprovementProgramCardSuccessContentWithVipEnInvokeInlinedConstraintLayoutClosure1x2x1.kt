/*
 * Lays out the body of an improvement-program card inside a ConstraintLayout scope. It places a 96
 * dp cover, the program title, a row with duration and participation count, and, when the program
 * needs devices, a disabled device chip. Each call marks contentTracker, records that composition
 * came from content, resets the scope and rebuilds four references with their constraints. It then
 * registers a SideEffect that gives the scope, the start and end constraint-set states and the
 * channel to another closure once composition commits. The suppression lets the code refer to
 * internal declarations of the libraries it imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

/**
 * Runs as composable content. The scope, the constraint-set states and the channel are shared with
 * the closure started in the SideEffect, so that closure sees the references and constraints this
 * pass recorded.
 */
internal class EnImprovementProgramCardSuccessContentWithVipEnInvokeInlinedConstraintLayoutClosure1x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedFlags: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Written first on every content pass, so anything observing contentTracker learns, under
        // its equality policy, that content was composed again.
        contentTracker.value = Unit
        // Moves the source from Unknown to Content only once. A value already recorded is left
        // alone, so a source set elsewhere is never overwritten here.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the scope before createRefs so this pass starts from an empty set of references
        // and constraints instead of adding to the previous pass's.
        scope.reset()
        with(scope) {
            // The device reference is always created. When the chip is not shown, it simply has no
            // child constrained to it.
            val (cover, title, content, device) = createRefs()

            // The cover is a fixed 96 by 96 dp surface with 6 dp corners. Its constraint block and
            // its content closure are built from program on each composition.
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(cover, EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x1),
                shape = RoundedCornerShape(6.dp),
                content = { EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x2(program)() }
            )

            // remember(cover) keeps one constraint block for the title until the cover reference
            // changes, so constrainAs receives the same block across recompositions.
            Text(
                modifier = Modifier
                    .constrainAs(title, remember(cover) {
                        EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x3x1(cover)
                    }),
                text = program.title,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color(0xFF666666),
                overflow = TextOverflow.Ellipsis
            )

            // The row's constraint block depends on both cover and title, so it is rebuilt only
            // when either reference changes.
            Row(
                modifier = Modifier
                    .constrainAs(content, remember(cover, title) {
                        EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x4x1(cover, title)
                    }),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val vipExclusiveText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = (9.sp),
                            fontWeight = FontWeight.Medium,
                            color = Color(0xFFF8C847)
                        )
                    ) {
                        append(context.getString(R.string.vip_exclusive))
                    }
                }
                // The current context and program.duration go to TimeUtil, whose AnnotatedString
                // fills the duration cell.
                val durationTimeText = TimeUtil.convertSecondsToAnnotatedString(
                    program.duration, LocalContext.current
                )
                // The count and the label share one blue but differ in size. For a frequency of 25
                // the text is "25 " at 12 sp followed by the participated label at 9 sp.
                val frequencyText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = (12.sp),
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF2B56D7)
                        )
                    ) {
                        append(program.frequency.toString())
                        append(" ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontSize = (9.sp),
                            fontWeight = FontWeight.Normal,
                            color = Color(0xFF2B56D7)
                        )
                    ) {
                        append(context.getString(R.string.unit_participated))
                    }
                }

                // The weights split the row's width. With the icon cell, the parts are 1.7 : 3 :
                // 4, so the icon gets about 19.5 percent, duration about 34.5 and frequency about
                // 46. Without it, they are 3 : 4, giving about 43 and 57 percent.
                if (program.isMembershipRequired) {
                    Row(
                        modifier = Modifier
                            .weight(1.7f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            modifier = Modifier
                                .size(14.dp),
                            painter = painterResource(R.drawable.ic_vip),
                            contentDescription = "Duration Time"
                        )
                    }
                }
                // Both text cells allow two lines and keep 4 dp of padding on each side, so
                // neighbouring cells are 8 dp apart.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(3f),
                    text = durationTimeText,
                    maxLines = 2
                )
                Text(
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(4f),
                    text = frequencyText,
                    maxLines = 2
                )
            }

            // The chip is shown only when devices are required. Height is applied before padding,
            // so the 36 dp box keeps 20 dp for the chip itself. The chip is disabled, and because
            // the disabled container color equals the normal one, its fill stays the same.
            if (program.isDevicesRequired) {
                SuggestionChip(
                    modifier = Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(device, remember(cover, content) {
                            EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x6x1(cover, content)
                        }),
                    onClick = EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x7,
                    label = {
                        Text(
                            text = AnnotatedString(stringResource(R.string.device)),
                            color = Color(0xFF515254),
                            fontSize = 12.sp,
                            lineHeight = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center
                        )
                    },
                    enabled = false,
                    shape = RoundedCornerShape(17.dp),
                    border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                        borderColor = Color(0xFF5777D4),
                        borderWidth = 1.dp
                    ),
                    colors = SuggestionChipDefaults.suggestionChipColors(
                        containerColor = Color(0xFFE1E7FB),
                        disabledContainerColor = Color(0xFFE1E7FB)
                    ),
                )
            }

            // A SideEffect runs after every composition that commits, so the closure receives
            // scope, start, end and channel only after this pass's constraints are recorded.
            SideEffect(
                EnImprovementProgramCardSuccessContentWithVipEnInvokeInlinedConstraintLayoutClosure1x2x1x1(
                    scope, start, end, channel
                )
            )
        }
    }
}

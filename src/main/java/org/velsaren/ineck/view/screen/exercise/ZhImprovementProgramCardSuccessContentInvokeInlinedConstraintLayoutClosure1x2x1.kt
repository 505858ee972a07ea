/*
 * Emits the children of a constraint layout card for an improvement program and ties each run to
 * state shared with the layout. It writes contentTracker, which the measure policy in Closure1x2x2
 * reads, then sets the composition source and resets the scope before creating four references. A
 * 96dp cover, the title, a row with icon, duration and participant count, and a disabled chip
 * shown only when devices are required are each bound to a reference through a constraint closure.
 * After composition, a SideEffect hands the scope, the start and end sets and the channel to
 * another closure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import android.content.Context

import androidx.compose.foundation.Image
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
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.DimenUtils
import org.velsaren.ineck.util.TimeUtil

/**
 * Runs as the layout's composable content; contentTracker is shared with the measure policy, and
 * start, end and channel are only passed on to the side effect.
 */
internal class ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val program: ImproveProgram,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads this same state while measuring, so this write is what links a
        // run of the content to measurement.
        contentTracker.value = Unit
        // Only the Unknown value is replaced; any other source already recorded is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Drops references and helper state from the previous run, so createRefs below starts from
        // a clean scope on every recomposition.
        scope.reset()
        with(scope) {
            // All four references are created on every run, even though chipRef is only
            // constrained when the program requires devices.
            val (coverRef, titleRef, durationRef, chipRef) = createRefs()
            Surface(
                modifier = Modifier
                    .size(96.dp)
                    .constrainAs(coverRef, ZhImprovementProgramCardSuccessContentClosure1x2x1x1),
                shape = RoundedCornerShape(6.dp),
                content = { ZhImprovementProgramCardSuccessContentClosure1x2x1x2(program)() }
            )
            // The title's constraint block depends on coverRef, and remember keyed on it reuses
            // the same block object until that reference changes.
            Text(
                text = program.title,
                modifier = Modifier.constrainAs(
                    titleRef,
                    remember(coverRef) { ZhImprovementProgramCardSuccessContentClosure1x2x1x3x1(coverRef) }
                ),
                color = Color(0xFF666666),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis
            )
            // The row is placed relative to both the cover and the title, so its block is
            // remembered against both references.
            Row(
                modifier = Modifier.constrainAs(
                    durationRef,
                    remember(coverRef, titleRef) {
                        ZhImprovementProgramCardSuccessContentClosure1x2x1x4x1(coverRef, titleRef)
                    }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The duration is built from program.duration in seconds using the composition's
                // LocalContext, while the styles below use the stored context.
                val durationText = TimeUtil.convertSecondsToAnnotatedString(program.duration, LocalContext.current)
                // Participant count followed by its unit, styled per locale
                val frequencyText = buildAnnotatedString {
                    // In the Chinese branch the count is blue at 12 and the unit grey at 14;
                    // otherwise both are blue and the unit shrinks to 9, e.g. frequency 25 gives
                    // "25 " followed by the unit string.
                    if (currentLocale == Locale.CHINESE) {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 12).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(program.frequency.toString())
                            append(" ")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF999999),
                                fontSize = DimenUtils.pxToSp(context, 14).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(context.getString(R.string.unit_participated))
                        }
                    } else {
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 12).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(program.frequency.toString())
                            append(" ")
                        }
                        withStyle(
                            SpanStyle(
                                color = Color(0xFF2B56D7),
                                fontSize = DimenUtils.pxToSp(context, 9).sp,
                                fontWeight = FontWeight.Normal
                            )
                        ) {
                            append(context.getString(R.string.unit_participated))
                        }
                    }
                }
                // The weights 1, 3 and 4 split the row width in eighths, so 160dp gives the icon
                // 20dp, the duration 60dp and the count 80dp; weight sets the icon's width over
                // its 14dp size.
                Image(
                    painter = painterResource(R.drawable.img_duration_time),
                    contentDescription = if (currentLocale == Locale.CHINESE) "持续时间" else "Duration Time",
                    modifier = Modifier
                        .size(14.dp)
                        .weight(1f)
                )
                Text(
                    text = durationText,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(3f),
                    maxLines = 2
                )
                Text(
                    text = frequencyText,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(4f),
                    maxLines = 2
                )
            }
            // The chip, and with it any use of chipRef, exists only when isDevicesRequired is
            // true.
            if (program.isDevicesRequired) {
                // With enabled false the onClick closure is not invoked, and
                // disabledContainerColor matches containerColor so the chip keeps the same fill.
                SuggestionChip(
                    onClick = ZhImprovementProgramCardSuccessContentClosure1x2x1x7,
                    label = {
                        Text(text = if (currentLocale == Locale.CHINESE) "需要设备" else "Device Required")
                    },
                    modifier = Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(
                            chipRef,
                            remember(coverRef, durationRef) {
                                // The chip is constrained against the cover and the duration row,
                                // so it is remembered against those two references.
                                ZhImprovementProgramCardSuccessContentClosure1x2x1x6x1(coverRef, durationRef)
                            }
                        ),
                    enabled = false,
                    shape = RoundedCornerShape(17.dp),
                    colors = SuggestionChipDefaults.suggestionChipColors(
                        containerColor = Color(0xFFE1E7FB),
                        disabledContainerColor = Color(0xFFE1E7FB)
                    ),
                    border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                        borderColor = Color(0xFF5777D4),
                        borderWidth = 1.dp
                    )
                )
            }
        }
        // SideEffect runs only after a composition succeeds, so the closure sees the scope with
        // every reference from this run already constrained.
        SideEffect(
            ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1x1(scope, start, end, channel)
        )
    }
}

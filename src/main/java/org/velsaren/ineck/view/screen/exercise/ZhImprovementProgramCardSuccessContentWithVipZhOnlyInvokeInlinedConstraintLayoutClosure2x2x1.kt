/*
 * Composes the children of an inline ConstraintLayout that show an improvement program card: a 96
 * dp image surface, the title, a row of optional VIP hint, duration and participation count, and
 * an optional tool chip. Each composition first writes contentTracker and fixes the composition
 * source, then resets the scope and creates four refs, and each child is constrained against refs
 * created before it. After all children are emitted, a SideEffect built from scope, start, end and
 * channel is registered so it runs once the composition has been applied.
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
import androidx.compose.ui.res.stringResource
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
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

/**
 * Used directly as a composable lambda, so all state it needs is captured through the constructor
 * rather than read from an enclosing scope.
 */
internal class ZhImprovementProgramCardSuccessContentWithVipZhOnlyInvokeInlinedConstraintLayoutClosure2x2x1(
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

    /**
     * Emits children in a fixed order (image, title, subtitle row, optional chip), which the
     * constraint blocks depend on because each references refs of earlier children.
     */
    @Composable
    override fun invoke() {
        // Mark the content as recomposed so the measure policy runs again
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source set elsewhere before this pass is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset has to precede createRefs so that this pass builds its refs anew rather than
        // adding to those of the previous composition.
        scope.reset()
        // All four refs are created even when the chip is not shown, in which case nothing is
        // constrained to chip.
        val (img, title, subtitle, chip) = scope.createRefs()
        Surface(
            modifier = with(scope) {
                Modifier.size(96.dp).constrainAs(
                    img,
                    ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x1
                )
            },
            shape = RoundedCornerShape(6.dp),
            content = { ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x2(program)() }
        )

        Text(
            text = program.title,
            modifier = with(scope) {
                Modifier.constrainAs(
                    title,
                    remember(img) { ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x3x1(img) }
                )
            },
            color = Color(0xFF666666),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis
        )
        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    subtitle,
                    remember(img, title) {
                        // Keyed on both img and title because the subtitle's constraints take both
                        // refs.
                        ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x4x1(img, title)
                    }
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            val mHint = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color(0xFFF8C847),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    append(context.getString(R.string.vip_exclusive))
                }
            }
            // Formats program.duration, given in seconds, into styled text using the composition's
            // local context.
            val duration = TimeUtil.convertSecondsToAnnotatedString(
                program.duration,
                LocalContext.current
            )
            val frequencyText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    // For a frequency of 12 this appends "12 " in blue at 14 sp, followed by the
                    // participation unit in grey at 12 sp.
                    append(program.frequency.toString())
                    append(" ")
                }
                withStyle(
                    SpanStyle(
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                    )
                ) {
                    append(context.getString(R.string.unit_participated))
                }
            }
            // With the VIP row present the weights are 1.7, 3 and 4 (total 8.7), so the hint,
            // duration and count get roughly 20%, 34% and 46% of the row width. Without it,
            // duration and count split about 43% and 57%.
            if (program.isMembershipRequired) {
                Row(
                    modifier = Modifier.weight(1.7f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A fixed 14 dp icon sits before the hint text inside the weighted inner row.
                    Image(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(id = R.drawable.ic_vip),
                        contentDescription = "\u6301\u7eed\u65f6\u95f4"
                    )
                    Text(
                        modifier = Modifier,
                        text = mHint
                    )
                }
            }

            // maxLines of 2 lets a long duration wrap once within its weighted width instead of
            // overflowing.
            Text(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .weight(3f),
                text = duration,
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

        // The chip is composed only for programs that need devices. Otherwise the chip ref stays
        // unused.
        if (program.isDevicesRequired) {
            // Because enabled is false the chip takes no clicks, and disabledContainerColor equals
            // containerColor so it still shows the same fill.
            SuggestionChip(
                modifier = with(scope) {
                    Modifier
                        .height(36.dp)
                        .padding(8.dp)
                        .constrainAs(
                            chip,
                            remember(img, subtitle) {
                                ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x6x1(img, subtitle)
                            }
                        )
                },
                label = {
                    Text(stringResource(id = R.string.needed_tool))
                },
                onClick = ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x2x1x7,
                shape = RoundedCornerShape(17.dp),
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                    borderColor = Color(0xFF5777D4),
                    borderWidth = 1.dp
                ),
                enabled = false,
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = Color(0xFFE1E7FB),
                    disabledContainerColor = Color(0xFFE1E7FB),
                )
            )
        }

        // SideEffect runs after every successful composition, so the block receives the scope,
        // start, end and channel only once this pass's children and constraints are in place.
        SideEffect(
            ZhImprovementProgramCardSuccessContentWithVipZhOnlyInvokeInlinedConstraintLayoutClosure2x2x1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}

/*
 * Composable content of a program card inside a ConstraintLayout, placing a 96 dp image, the
 * program title, an info row and, when devices are required, a disabled chip. Each run first
 * writes the content tracker and the composition source. It then resets the scope and creates four
 * fresh refs. Each child is tied to its ref through constrainAs, with remembered constrain blocks
 * keyed on the refs they use. A SideEffect last hands the scope, the start and end constraint-set
 * states and the channel to a separate effect object.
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
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R
import org.velsaren.ineck.model.improvement.ImproveProgram
import org.velsaren.ineck.util.TimeUtil

internal class ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val programInlined: ImproveProgram,
    private val contextInlined: Context,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written on every run; the measure policy below reads its own contentTracker at the start
        // of measure, which ties measuring to this write when both hold the same state.
        contentTracker.value = Unit
        // Only the Unknown value is upgraded to Content; any other source already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs makes each composition build its refs again instead of
        // continuing from the previous run's state.
        scope.reset()
        // All four refs are created on every run, including btnDevice, even when the device chip
        // below is not composed.
        val (img, tvTitle, tvInfo, btnDevice) = scope.createRefs()
        Surface(
            modifier = with(scope) {
                // The image box is a fixed 96 dp square, and its placement comes entirely from the
                // constrain block bound to img.
                Modifier.size(96.dp).constrainAs(
                    ref = img,
                    constrainBlock = ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x1
                )
            },
            shape = RoundedCornerShape(6.dp),
            content = { ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x2(programInlined)() }
        )
        val title = programInlined.title
        val sp = 15.sp
        val medium = FontWeight.Medium
        val color = Color(0xFF666666)
        val ellipsis = TextOverflow.Ellipsis
        val modifier = Modifier
        // Remembering on img keeps the same constrain block instance while the ref is unchanged,
        // so the title's modifier does not change between recompositions.
        val titleConstraints = remember(img) {
            ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x3x1(img)
        }
        Text(
            text = title,
            modifier = with(scope) {
                modifier.constrainAs(
                    ref = tvTitle,
                    constrainBlock = titleConstraints
                )
            },
            color = color,
            fontSize = sp,
            overflow = ellipsis,
            fontWeight = medium
        )
        val modifier2 = Modifier
        // Keyed on both refs the block uses, so a new block is built only when img or tvTitle
        // changes.
        val infoConstraints = remember(img, tvTitle) {
            ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x4x1(img, tvTitle)
        }
        Row(
            modifier = with(scope) {
                modifier2.constrainAs(
                    ref = tvInfo,
                    constrainBlock = infoConstraints
                )
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Built on every run, but shown only in the membership branch below.
            val annotatedString = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFF8C847),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(contextInlined.getString(R.string.vip_exclusive))
                }
            }
            // The duration text is formatted with LocalContext.current, while the other strings
            // here read from contextInlined.
            val formatTime = TimeUtil.convertSecondsToAnnotatedString(
                programInlined.duration,
                LocalContext.current
            )
            // The frequency and a trailing space share one style, and the unit text gets another;
            // a frequency of 120 gives "120 " followed by the unit string.
            val annotatedString2 = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(programInlined.frequency.toString())
                    append(" ")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) { append(contextInlined.getString(R.string.unit_participated)) }
            }
            // Weights split the row width: with the VIP group the parts are 1.7, 3 and 4 of 8.7 in
            // total, so duration gets about 34%; without it, duration and participants share 3 to
            // 7 and 4 to 7, about 43% and 57%.
            if (programInlined.isMembershipRequired) {
                run {
                    Row(
                        modifier = Modifier.weight(1.7f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
// vip图标
                        Image(
                            painter = painterResource(id = R.drawable.ic_vip),
                            contentDescription = "持续时间",
                            modifier = Modifier
                                .size(14.dp),
                        )
                        Text(
                            text = annotatedString
                        )
                    }
                }
            }
// 持续时间
            run {
                // Duration may wrap to a second line but is cut after two.
                Text(
                    text = formatTime,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(3.0f),
                    maxLines = 2
                )
            }
// 参与人数
            run {
                Text(
                    text = annotatedString2,
                    modifier = Modifier
                        .padding(horizontal = 4.dp)
                        .weight(4.0f),
                    maxLines = 2
                )
            }
        }
        // The chip and its remembered constraints exist only while isDevicesRequired is true, so
        // the remembered block is dropped whenever the branch leaves composition.
        if (programInlined.isDevicesRequired) {
            val modifier3 = Modifier
                .height(36.dp)
                .padding(8.dp)
            val deviceButtonConstraints = remember(img, tvInfo) {
                ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x6x1(img, tvInfo)
            }
            // With enabled set to false, the onClick handler is never invoked; the container
            // colour is given the same value for both states so the disabled chip keeps the
            // enabled look.
            SuggestionChip(
                modifier = with(scope) {
                    modifier3.constrainAs(
                        ref = btnDevice,
                        constrainBlock = deviceButtonConstraints
                    )
                },
                onClick = ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x7,
                shape = RoundedCornerShape(17.dp),
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false,
                    borderColor = Color(0xFF5777D4),
                    borderWidth = 1.dp
                ),
                enabled = false,
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = Color(0xFFE1E7FB),
                    disabledContainerColor = Color(0xFFE1E7FB)
                ),
                label = ComposableSingletons.ZhKt.lambda_2 as @Composable () -> Unit
            )
        }
        // SideEffect runs after each successful composition, so the effect sees the scope only
        // after every constrainAs call above has registered its constraints.
        SideEffect(
            effect = ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x1x1(
                scope,
                start,
                end,
                channel
            )
        )
    }
}

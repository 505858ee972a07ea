/*
 * Builds the composable body of an inline ConstraintLayout for a vital-signs card. The body holds
 * a title of up to two lines, a 14.dp arrow icon, a box wrapping the caller's content and a 60×22
 * dp record button. On each run it resets the scope and recreates the four refs and four
 * fractional guidelines. Each child's constraint block comes from its own closure class and is
 * remembered, keyed on the guidelines that block uses. A SideEffect then hands the scope, the
 * start and end states and the channel to another closure, so that work runs only after the
 * composition is applied.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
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
import androidx.constraintlayout.compose.RawConstraintSet

import java.util.Locale

import kotlinx.coroutines.channels.Channel

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

/**
 * Returns a lambda instead of emitting UI directly. The mutable states, the scope and the channel
 * are captured, so the body reads and writes their current values each time it runs.
 */
internal fun VitalSignsCardVitalSignsCardInnerModelInvokeInlinedConstraintLayoutClosure1x1(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    changed: Int,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>,
    title: String,
    onRecordEvent: () -> Unit,
    content: @Composable () -> Unit,
): @Composable () -> Unit = {
    // 在内容区域读取 contentTracker 值，以便在内容更改时触发重新组合
    contentTracker.value
    // 当内容更改时标记组合来源为内容
    if (compositionSource.value == CompositionSource.Unknown) {
        // Only Unknown is replaced, so a source already marked as something else is left
        // unchanged.
        compositionSource.value = CompositionSource.Content
    }
    scope.reset()
    val (titleRef, iconRef, boxRef, recordRef) = scope.createRefs()
    val iconTopGuideline = scope.createGuidelineFromTop(0.2f)
    val titleRightGuideline = scope.createGuidelineFromEnd(0.25f)
    val boxTopGuideline = scope.createGuidelineFromTop(0.25f)
    val recordBottomGuideline = scope.createGuidelineFromBottom(0.25f)
    Text(
        modifier = with(scope) {
            // The title's block receives the guideline at 20% from the top and the guideline at
            // 25% from the end. It is rebuilt only when either guideline is no longer equal to the
            // remembered key.
            Modifier.constrainAs(
                titleRef,
                remember(iconTopGuideline, titleRightGuideline) {
                    // Both guidelines are passed in by value, so the block sees the guidelines
                    // created in this pass.
                    VitalSignsCardVitalSignsCardInnerModelClosure1x2x1x1(
                        iconTopGuideline,
                        titleRightGuideline
                    )
                }
            )
        },
        text = title,
        style = TextStyle(
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal
        ),
        textAlign = TextAlign.Start,
        maxLines = 2,
    )
    Icon(
        modifier = with(scope) {
            // The size is applied before constrainAs, so the layout positions a 14.dp square. The
            // icon's block depends only on the 20% top guideline.
            Modifier.size(14.dp).constrainAs(
                iconRef,
                remember(iconTopGuideline) {
                    // Keyed on the top guideline alone, so a change to the end guideline does not
                    // rebuild the icon's constraints.
                    VitalSignsCardVitalSignsCardInnerModelClosure1x2x2x1(
                        iconTopGuideline
                    )
                }
            )
        },
        imageVector = Icons.Default.KeyboardArrowRight,
        contentDescription = stringResource(R.string.to_view_the_history),
        tint = Color(0xFF6B6C70)
    )
    Box(modifier = with(scope) {
        // The box is bounded by the guideline at 25% from the top and the guideline at 25% from
        // the bottom. For example, in a 200-pixel-tall card these fall at y=50 and y=150.
        Modifier.wrapContentSize().constrainAs(
            boxRef,
            remember(boxTopGuideline, recordBottomGuideline) {
                // The bottom guideline is shared with the record button, so both children align to
                // the same line.
                VitalSignsCardVitalSignsCardInnerModelClosure1x2x3x1(
                    boxTopGuideline,
                    recordBottomGuideline
                )
            }
        )
    }, content = { content() })
    AIHOutlinedButton(
        modifier = with(scope) {
            // The button's fixed width and height come before constrainAs. Its label is the
            // Chinese text only when currentLocale exactly equals Locale.CHINESE; any other value
            // gives "Record".
            Modifier
                .width(60.dp)
                .height(22.dp)
                .constrainAs(
                    recordRef,
                    remember(recordBottomGuideline) {
                        // Keyed only on the bottom guideline, like the box's bottom edge.
                        VitalSignsCardVitalSignsCardInnerModelClosure1x2x5x1(
                            recordBottomGuideline
                        )
                    }
                )
        },
        borderColor = Color(0xFF1E4BDF).copy(alpha = 0.8f),
        fontColor = Color.Black,
        fontSize = 13.sp,
        text = if (currentLocale == Locale.CHINESE) "记录" else "Record",
        onClick = remember(onRecordEvent) {
            // The click wrapper is remembered per onRecordEvent, so it is recreated only when a
            // different callback is passed in.
            VitalSignsCardVitalSignsCardInnerModelClosure1x2x6x1(onRecordEvent)
        }
    )
    SideEffect(
        VitalSignsCardVitalSignsCardInnerModelInvokeInlinedConstraintLayoutClosure1x1x1(
            scope,
            start,
            end,
            channel
        )
    )
}

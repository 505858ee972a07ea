/*
 * Composes one calendar day cell inside a constraint layout and snapshots the resulting layout
 * state after each applied composition. A pass records that content ran, sets the composition
 * source, rebuilds refs and a half-height guideline, and places two texts. Then, in a SideEffect,
 * it seeds the start and end states the first time and sends later snapshots through the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import java.util.Calendar
import kotlinx.coroutines.channels.Channel

/**
 * Content of a calendar day cell: the weekday initial above a guideline and the day of month below it.
 */
internal class ImprovementScreenCalendarUnitComponentInvokeInlinedConstraintLayoutClosure1x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val calendar: Calendar,
    private val isTargetDate: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads contentTracker before measuring, so this write is observed
        // there.
        contentTracker.value = Unit
        // A source that was already recorded is never overwritten.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clearing first lets each recomposition build its refs and guideline from scratch.
        scope.reset()
        val (day, date) = scope.createRefs()
        // Fraction 0.5 of the parent height: in a 60dp cell the guideline sits 30dp from the top.
        val topGuideline = scope.createGuidelineFromTop(.5f)
        Text(
            text = when (calendar.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY,
                Calendar.SATURDAY -> "S"
                Calendar.MONDAY -> "M"
                Calendar.TUESDAY,
                Calendar.THURSDAY -> "T"
                Calendar.WEDNESDAY -> "W"
                Calendar.FRIDAY -> "F"
                else -> "N/A"
            },
            modifier = with(scope) {
                // Here start, top, end and bottom are the constrained element's anchors from the
                // innermost receiver, not this class's state properties.
                Modifier.constrainAs(day) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top, margin = 6.dp)
                    end.linkTo(parent.end)
                    bottom.linkTo(topGuideline, margin = 10.dp)
                }
            },
            color = Color(0xFFCBCBCB),
            fontSize = 11.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
        )
        Text(
            text = calendar.get(Calendar.DAY_OF_MONTH).toString(),
            modifier = with(scope) {
                Modifier.constrainAs(date) {
                    start.linkTo(parent.start)
                    top.linkTo(topGuideline)
                    end.linkTo(parent.end)
                }
            },
            color = if (isTargetDate) Color(0xFF3C59CF) else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Center,
        )
        SideEffect {

            // Runs once the composition is applied.
            val layoutState = RawConstraintSet(scope.containerObject.clone())

            // On the first pass both states get the same snapshot; later passes only send it, and
            // trySend does not suspend.
            if (start.value == null || end.value == null) {
                start.value = layoutState
                end.value = start.value
            } else {
                channel.trySend(layoutState)
            }
        }
    }
}

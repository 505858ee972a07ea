/*
 * Builds the body of a constraint layout: a title button that opens the month chooser, a second
 * button, and the week calendar, each pinned to a ref and placed against a guideline 40% down.
 * Each run resets the scope and makes fresh refs, so constraints are rebuilt from nothing. After
 * composition, a side effect snapshots the scope's constraints into the shared start and end
 * states on the first pass, or sends them down the channel on later passes. The week calendar and
 * the second button's click handler share one pager state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import java.util.Calendar
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.viewmodel.dao.ImprovementEvent

internal class ImprovementScreenChooseExerciseDayComponentInlinedConstraintLayoutClosure(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val weekPagerState: PagerState,
    private val viewModel: ImprovementEvent,
    private val dirty: Int,
    private val currentYearOfViewWeekCalendarDelegate: State<Int>,
    private val currentMonthOfViewWeekCalendarDelegate: State<Int>,
    private val coroutineScope: CoroutineScope,
    private val today: State<Calendar>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only the first run moves the source from Unknown to Content; a value that is already set
        // is left as it is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the previous pass's constraints and ref ids, so createRefs below yields refs for
        // this pass only.
        scope.reset()
        val (dropDownTitle, calendarIcon, weekCalendar) = scope.createRefs()
        // Both buttons link top to the parent and bottom to this guideline, so they are centred in
        // the top band; on a 100dp tall layout, that band is 40dp.
        val centerGuideLine = scope.createGuidelineFromTop(0.4f)

        TextButton(
            modifier = with(scope) {
                Modifier
                    .constrainAs(dropDownTitle) {
                        start.linkTo(parent.start, margin = 20.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(centerGuideLine)
                    }
            },
            shape = RoundedCornerShape(12.dp),
            onClick = { viewModel.changeChooseMonthVisibleState(true) },
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only a locale equal to Locale.CHINESE gets the 年/月 form; any other locale gives
                // year-month with the month unpadded, so year Y and month 3 show as Y-3.
                Text(
                    text = "${currentYearOfViewWeekCalendarDelegate.value}${if (currentLocale == Locale.CHINESE) "年" else "-"}${
                        currentMonthOfViewWeekCalendarDelegate.value
                    }${if (currentLocale == Locale.CHINESE) "月" else ""}",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal
                )
                Spacer(modifier = Modifier.width(16.dp))
                Icon(
                    painter = painterResource(id = R.drawable.img_report_calender_next),
                    contentDescription = if (currentLocale == Locale.CHINESE) "选择月份" else "choose month",
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFFCBCBCB)
                )
            }
        }

        TextButton(
            modifier = with(scope) {
                Modifier
                    .constrainAs(calendarIcon) {
                        top.linkTo(parent.top)
                        // Mirrors the title's placement at the end edge, again 20dp in.
                        end.linkTo(parent.end, margin = 20.dp)
                        bottom.linkTo(centerGuideLine)
                    }
            },
            shape = RoundedCornerShape(12.dp),
            onClick = ImprovementScreenChooseExerciseDayComponentClosure1x5(
                coroutineScope,
                viewModel,
                today,
                weekPagerState
            ),
        ) {
            ComposableSingletons.ImprovementScreen.lambda_2(this)
        }

        // Keyed on the guideline, so the constraint block is rebuilt only when the guideline
        // changes, not on every recomposition.
        val weekCalendarConstraints = remember(centerGuideLine) {
            ImprovementScreenChooseExerciseDayComponentClosure1x6x1(centerGuideLine)
        }
        WeekCalendarComponent(
            with(scope) {
                Modifier
                    .constrainAs(weekCalendar, weekCalendarConstraints)
            },
            weekPagerState,
            viewModel,
        )
        // The first pass seeds both sets; later passes hand the new set over for the transition
        SideEffect {
            // Takes a snapshot of the constraints gathered in this pass, after every child above
            // has added its own.
            val currState = scope.containerObject.clone()
            val startState = start.value
            val endState = end.value
            if (startState == null || endState == null) {
                start.value = RawConstraintSet(currState)
                // On the first pass, end points to the same set as start, so there is nothing to
                // move between until a later pass.
                end.value = start.value
            } else {
                // trySend does not suspend; if the channel is full or closed, the result is
                // ignored and this pass's set is dropped.
                channel.trySend(RawConstraintSet(currState))
            }
        }
    }
}

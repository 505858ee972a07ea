/*
 * Composes the same day cell as the snapshot-taking content closure, but tracks layout helpers
 * instead of capturing constraint sets. It records the scope's helpers hash before reset, rebuilds
 * the refs, guideline and two texts, then compares the hash again. Only when the hash differs does
 * it schedule onHelpersChanged as a side effect. contentTracker is written first, as in the other
 * content closure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.util.Calendar

class ImprovementScreenCalendarUnitComponentInvokeInlinedConstraintLayoutClosure1x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val calendar: Calendar,
    private val isTargetDate: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Captured before reset() and the guideline creation below, so the later comparison spans
        // everything this pass rebuilds.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (day, date) = scope.createRefs()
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
        // Equal hashes schedule nothing; when they differ, SideEffect defers onHelpersChanged
        // until the composition is applied.
        if (helpersHashCode != scope.helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}

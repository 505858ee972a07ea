/*
 * Composable content for a ConstraintLayout that draws a grey failure icon and, through a separate
 * constrain block, a centred grey message of at most two lines. Each pass writes the content
 * tracker, marks the composition source and resets the scope before creating refs. After the pass
 * commits, a SideEffect snapshots the scope's constraints: the first snapshot seeds both start and
 * end, and later ones go through the channel. The file-level Suppress gives access to
 * constraint-layout members that are otherwise internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import org.velsaren.ineck.R

/**
 * 改善计划加载失败布局
 */
internal class ImprovementScreenImprovementProgramCardFailureContentInlinedConstraintLayoutClosure(private val contentTracker: MutableState<Unit>,
                               private val composition: Ref<CompositionSource>,
                               private val scope: ConstraintLayoutScope,
                               private val changed: Int,
                               private val start: MutableState<RawConstraintSet?>,
                               private val end: MutableState<RawConstraintSet?>,
                               private val channel: Channel<RawConstraintSet>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the tracker makes its readers recompose in the same pass as the content
        contentTracker.value = Unit
        // Only a source that is still Unknown is switched to Content, so a value set earlier is
        // never overwritten.
        if (composition.value == CompositionSource.Unknown) {
            composition.value = CompositionSource.Content
        }
        // Reset clears the constraints recorded in the previous pass, so this pass's constrainAs
        // calls do not pile onto stale ones.
        scope.reset()
        with(scope) {
            val (icon, title) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.icon_query_result_failure),
                contentDescription = stringResource(id = R.string.failure_load_improvement_plan),
                modifier = Modifier.size(42.dp).constrainAs(ref = icon, constrainBlock = ImprovementScreenImprovementProgramCardFailureContentClosure1x1),
                tint = Color(0xFF666666))
            // remember(icon) reuses one constrain-block instance for as long as the icon ref stays
            // the same.
            Text(text = stringResource(id = R.string.failure_load_improvement_plan),
                modifier = Modifier.constrainAs(title, remember(icon) { ImprovementScreenImprovementProgramCardFailureContentClosure1x2x1(icon) }),
                color = Color(0xFF666666),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2)
        }
        SideEffect {
            // The clone keeps the next pass's changes to containerObject out of this snapshot.
            val newState = RawConstraintSet(scope.containerObject.clone())
            // If either state is null, both are set to the same snapshot, so start and end match
            // from the first frame.
            if (start.value == null || end.value == null) {
                start.value = newState
                end.value = start.value
            } else {
                // trySend does not suspend, which suits a SideEffect body.
                channel.trySend(newState)
            }
        }
    }
}

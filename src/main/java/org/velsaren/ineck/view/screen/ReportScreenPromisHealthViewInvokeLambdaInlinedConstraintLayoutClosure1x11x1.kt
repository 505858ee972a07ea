/*
 * Builds the content of an animated constraint layout: one full-height box with a fixed background
 * whose left edge sits on a guideline. After composition, a copy of the resulting constraint set
 * goes to the animation state. The first copy fills both start and end, and each later copy goes
 * into the channel. Writing contentTracker tells the measure policy that reads it that the content
 * changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ReportScreenPromisHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x11x1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
    private val mWidth: Float,
    private val value: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an unset source is marked as coming from content, so a source set elsewhere is
        // kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        scope.reset()
        with(scope) {
            val reference = createRef()
            // The offset is 8 * mWidth * (80 - value) / 80 dp. With mWidth 1 and value 20 it is 6
            // dp, value 80 gives 0 dp, and any value above 80 gives a negative offset.
            val verticalAnchor = createGuidelineFromStart(Dp(8f * mWidth * (80 - value) / 80f))
            // Keyed on the guideline, so the constrain block is rebuilt only when the guideline
            // changes.
            val constrainBlock = remember(verticalAnchor) {
                ReportScreenPromisHealthViewClosure1x1x2x1x1(verticalAnchor)
            }
            Box(
                Modifier
                    .fillMaxHeight()
                    .background(
                        Color(0xFFE7E7E5)
                    )
                    .constrainAs(reference, constrainBlock)
            )
        }
        SideEffect {
            // The first set seeds both ends; later sets are handed to the channel.
            val copy: RawConstraintSet =
                RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = copy
                // Start and end hold the same object, so there is nothing to animate between until
                // a later set arrives.
                end.value = start.value
            } else {
                // trySend does not suspend, so if the channel cannot take the set now, the set is
                // dropped rather than waited on.
                channel.trySend(element = copy)
            }
        }
    }
}

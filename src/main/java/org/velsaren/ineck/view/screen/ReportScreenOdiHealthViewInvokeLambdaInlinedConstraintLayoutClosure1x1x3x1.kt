/*
 * Composes the children of an inline-DSL ConstraintLayout as a progress track: a grey bar, an
 * orange bar and an 8dp orange dot, placed against a vertical guideline whose offset scales with
 * value. Each pass marks the content tracker, resets the scope, recreates refs and guideline,
 * emits the three boxes, then registers a SideEffect that receives the scope with start, end and
 * chChannel once the composition applies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x1(
    val contentTracker: MutableState<Unit>,
    val compositionSource: Ref<CompositionSource>,
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val start: MutableState<RawConstraintSet?>,
    val end: MutableState<RawConstraintSet?>,
    val chChannel: Channel<RawConstraintSet>,
    val mWidth: Float,
    val value: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Writing the tracker invalidates anything that reads contentTracker, such as a measure
        // policy, so recomposing the content also triggers a remeasure.
        contentTracker.value = Unit
        // Only an Unknown source is upgraded to Content; any other value already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears refs and helpers left by the previous pass, so createRefs and the guideline are
        // rebuilt from a fresh state each time.
        scope.reset()
        val constraintLayoutScope = scope
        val (startBar, progressBarAnimate,circle) = constraintLayoutScope.createRefs()
        // Offset is mWidth * value / 20 in dp; e.g. mWidth 300 and value 10 give 150dp, and value
        // 0 puts the guideline at the start.
        val mSize=(mWidth * value / 20).dp
        val guidelineStart = scope.createGuidelineFromStart(mSize)
        val mHeight=4f
        // 添加第一段bg到starBar
        Box(
            modifier = with(constraintLayoutScope) {
                Modifier
                    .height(mHeight.dp)
                    .background(Color(0xFFCECECE))
                    .constrainAs(
                        ref = startBar,
                        constrainBlock = ReportScreenOdiHealthViewClosure1x1x1x1x1
                    )
            }
        )
        // 添加动画bg
        Box(
            modifier = with(constraintLayoutScope) {
                Modifier
                    .height(mHeight.dp)
                    .background(Color(0xFFFFBC58))
                    .constrainAs(
                        ref = progressBarAnimate,
                        constrainBlock = remember(guidelineStart) {
                            // Remembered against guidelineStart, so a new constrain block is made
                            // only when the guideline compares unequal to the previous one.
                            ReportScreenOdiHealthViewClosure1x1x1x1x2x1(guidelineStart)
                        }
                    )
            }
        )
        Box(
            modifier = with(constraintLayoutScope) {
                Modifier
                    .size(8.dp)
                    .clip(CircleShape)
                    .shadow(2.dp)
                    .background(Color(0xFFFFBC58))
                    .constrainAs(
                        ref = circle,
                        constrainBlock = remember(guidelineStart) {
                            ReportScreenOdiHealthViewClosure1x1x1x1x3x1(guidelineStart)
                        }
                    )
            }
        )

        // SideEffect runs this after every successful composition, not during it.
        SideEffect(
            ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x1x1(
                constraintLayoutScope,start,end,
                chChannel

            )
        )
    }

}

/*
 * Composes the same three-part progress track as the other ConstraintLayout content lambda, but
 * runs block only when the scope's helper hash changes between passes. Each pass marks the content
 * tracker, records the old helper hash, resets the scope, recreates refs and guideline, emits the
 * grey bar, orange bar and dot, then compares the hashes.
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
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x5(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val changed: Int,
    val block: ()->Unit,
    val mWidth: Float,
    val value: Int
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        val body = scope
        // Captured before reset, so it holds the hash from the previous pass for the comparison at
        // the end.
        val helpersHashCode = body.helpersHashCode
        body.reset()
        val constraintLayoutScope = body
        val (startBar, progressBarAnimate,circle) = constraintLayoutScope.createRefs()
        // E.g. mWidth 200 and value 5 give 200 * 5 / 20 = 50dp from the start.
        val mSize=(mWidth * value / 20).dp
        // Creating the guideline feeds the new helper hash, so a different mSize can make the
        // hashes differ.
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
                            // Rebuilt only when guidelineStart changes, as with the orange bar's
                            // block.
                            ReportScreenOdiHealthViewClosure1x1x1x1x3x1(guidelineStart)
                        }
                    )
            }
        )

        // this effect should be called
        // whenever helpers declaration change
        if (body.helpersHashCode != helpersHashCode) {
            // When the hashes match, no effect is registered and block does not run for this pass.
            SideEffect(block)
        }
    }
}

/*
 * Builds the non-animated content of the constraint layout: one full-height box with a fixed
 * background whose left edge sits on a guideline at 8 * mWidth * (80 - value) / 80 dp. The scope's
 * helper hash is recorded before the reset and compared after the rebuild. If value moves from 40
 * to 60, the guideline moves from 4 * mWidth to 2 * mWidth dp. When the hash differs,
 * onHelpersChanged is scheduled to run after the composition is applied.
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
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

internal class ReportScreenPromisHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x11x5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val mWidth: Float,
    private val value: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Taken before the reset, so the comparison below covers exactly this rebuild.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val reference = createRef()
            val verticalAnchor = createGuidelineFromStart(Dp(8f * mWidth * (80 - value) / 80f))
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
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}

/*
 * Measure policy for the constraint layout: it measures all children through the measurer against
 * the inline constraint set, sizes the layout to that result and then places the children with the
 * same measurer. Reading contentTracker and remeasureRequesterState ties this pass to writes from
 * the content lambda and from the remeasure callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ReportScreenPromisHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x11x2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // States are read here so that their changes reach this measure pass.
        contentTracker.value
        val measureResult = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // The value read here is unused, but flipping it elsewhere makes this pass run again.
        remeasureRequesterState.value
        return layout(measureResult.width, measureResult.height) {
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}

/*
 * Measure policy for a ConstraintLayout that hands sizing to a Measurer and then places the
 * children through the same Measurer. Reading contentTracker and remeasureRequesterState inside
 * measure subscribes this measurement to both states, so a write to either one triggers measuring
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The value is ignored; the read alone subscribes this measure pass to content writes.
        contentTracker.value
        // The returned size becomes the layout's width and height, so the measurer decides the
        // container size within the incoming constraints.
        val measureResult: IntSize = measurer.performMeasure(
            constraints = constraints,
            layoutDirection = layoutDirection,
            constraintSet = constraintSet,
            measurables = measurables,
            optimizationLevel = optimizationLevel
        )
        // Read only so that a write to this state can request a fresh measure.
        remeasureRequesterState.value
        return layout(
            width = measureResult.width,
            height = measureResult.height
        ) {
            with(measurer) {
                // Placement reuses the measurer's result for these same measurables, so it must
                // follow performMeasure.
                this@layout.performLayout(measurables)
            }
        }
    }
}

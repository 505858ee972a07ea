/*
 * Measures and places the children of an inline-DSL ConstraintLayout. The measurer solves the
 * constraint set against the incoming constraints, and the solved size becomes the layout size.
 * Placement then reuses that same measurer's results. State reads during measure tie remeasuring
 * to content changes and to explicit remeasure requests.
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

/**
 * Measure policy for ConstraintLayout composable.
 */
internal class ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x2(
    val contentTracker: MutableState<Unit>,
    val measurer: Measurer,
    val constraintSet: ConstraintSetForInlineDsl,
    val optimizationLevel: Int,
    val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read the content tracker so that content changes are observed here.
        contentTracker.value
        // Solves constraintSet for these measurables under constraints and layoutDirection; the
        // returned width and height bound the layout.
        val measureResult = measurer.performMeasure(
            constraints, layoutDirection, constraintSet, measurables,
            optimizationLevel
        )
        // Read the remeasure request state so that remeasure requests are observed here.
        remeasureRequesterState.value
        return layout(measureResult.width, measureResult.height) {
            // Placement relies on the positions computed by the preceding performMeasure on this
            // same measurer.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}

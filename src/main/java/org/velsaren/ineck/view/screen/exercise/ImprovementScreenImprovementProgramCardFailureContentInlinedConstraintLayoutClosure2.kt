/*
 * Measure policy for an inlined ConstraintLayout. It measures all children through the shared
 * Measurer with the given constraint set and optimization level, then sizes the layout to the
 * result. Placement goes to a block built from the same measurer and measurables. The file-level
 * suppression lets this code reach library members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ImprovementScreenImprovementProgramCardFailureContentInlinedConstraintLayoutClosure2(
    private val contentTracker: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state registers it, so a change triggers a new measure pass
        contentTracker.value
        val size =
            measurer.performMeasure(
                constraints,
                layoutDirection,
                constraintSet,
                measurables,
                optimizationLevel
            )
        // This state is read after measuring so that any later write to it schedules a fresh
        // measure pass.
        remeasureRequesterState.value
        // The width and height come straight from performMeasure. Placement reuses the same
        // measurer, so it depends on the performMeasure call above having already run.
        return layout(
            size.width,
            size.height,
            placementBlock = ImprovementScreenImprovementProgramCardFailureContentInlinedConstraintLayoutClosure2x1(
                measurer,
                measurables
            )
        )
    }
}

/*
 * Measures and places the ConstraintLayout children. Each measure first reads contentTracker, so a
 * write from the content lambda invalidates it. The Measurer then solves constraintSet for all
 * measurables at the given optimization level. Layout uses the resulting size.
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

internal class ZhImprovementProgramCardSuccessContentWithVipZhOnlyInvokeInlinedConstraintLayoutClosure2x2x2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Unit>
) : MeasurePolicy {

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read so that content changes trigger a new measure pass
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        // Reading this state ties the measure pass to it, so any later write forces a new measure.
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // performLayout places children at the positions computed by performMeasure above, so
            // it must follow that call within the same pass.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}

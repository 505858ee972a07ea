/*
 * Measure policy for that ConstraintLayout. It hands the constraints, layout direction, inline
 * constraint set and measurables to the Measurer, and uses the width and height it returns as this
 * layout's size. Placement then goes back to the same Measurer. Because contentTracker and
 * remeasureRequesterState are both read inside measure, writing either one invalidates this pass.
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

internal class ComposableSingletonsHomeScreenKtInvokeInlinedConstraintLayoutClosure9x2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the states subscribes this measure pass to content changes and remeasure requests
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        return layout(layoutSize.width, layoutSize.height) {
            // performLayout is called with the placement scope as its receiver. The Measurer is
            // brought in with with(), and the children are placed at positions computed during
            // performMeasure above.
            with(measurer) { this@layout.performLayout(measurables) }
        }
    }
}

/*
 * Measure policy for the inline constraint layout. It reads `contentTracker` and
 * `remeasureRequesterState`, so a change to either makes Compose run this measure again.
 * `Measurer` computes the layout size from the incoming constraints, the layout direction, the
 * inline constraint set and the optimization level. `Measurer` then places the children within
 * that size.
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

internal class ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x2(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
): MeasurePolicy {
    override fun MeasureScope.measure(
        measurable: List<Measurable>,
        constraint: Constraints
    ): MeasureResult {
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraint,
            layoutDirection,
            constraintSetForInlineDsl,
            measurable,
            optimizationLevel
        )
        // The value is discarded. The read only subscribes this measure to toggles made by
        // `ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x3`.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height
        ) {
            // `performLayout` relies on the sizes that `performMeasure` has just produced, so it
            // must run inside this same measure pass.
            with(measurer) { this@layout.performLayout(measurable) }
        }
    }
}

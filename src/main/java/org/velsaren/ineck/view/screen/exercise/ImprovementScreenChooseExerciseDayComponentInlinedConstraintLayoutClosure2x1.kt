/*
 * Places the measured children during layout by handing them to the measurer, which sets each
 * child's position from the constraints it solved.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ImprovementScreenChooseExerciseDayComponentInlinedConstraintLayoutClosure2x1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // performLayout is an extension scoped inside Measurer, so the call needs the measurer as
        // receiver.
        with(measurer) {
            scope.performLayout(measurables)
        }
    }
}

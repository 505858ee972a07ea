/*
 * Places the children using the measurer's performLayout, which uses the results kept by the
 * preceding performMeasure on that same measurer and the same measurables.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

internal class ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x2x1(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(p1: Placeable.PlacementScope) {
        with(this.measurer) { p1.performLayout(measurables) }
    }
}

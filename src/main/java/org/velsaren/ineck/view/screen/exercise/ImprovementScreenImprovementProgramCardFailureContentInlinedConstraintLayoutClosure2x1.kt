package org.velsaren.ineck.view.screen.exercise

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

class ImprovementScreenImprovementProgramCardFailureContentInlinedConstraintLayoutClosure2x1(private val measurer: Measurer, private val measurables: List<Measurable>) : (Placeable.PlacementScope)->Unit {
    override fun invoke(layoutScope: Placeable.PlacementScope) {
        measurer.performLayout(layoutScope, measurables)
    }
}

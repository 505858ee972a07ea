/*
 * Flips remeasureRequesterState on each call, so true becomes false and back, making every call a
 * real change that re-runs measure, and marks the constraint set dirty for rebuilding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        val state = remeasureRequesterState
        state.value = !state.value
        constraintSet.knownDirty = true
    }
}

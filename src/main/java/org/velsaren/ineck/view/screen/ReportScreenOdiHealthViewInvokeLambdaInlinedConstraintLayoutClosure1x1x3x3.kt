/*
 * Forces the ConstraintLayout to remeasure by flipping a state the measure policy reads, and marks
 * the constraint set dirty so it is not reused as unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/** Requests a remeasure of the layout. */
internal class ReportScreenOdiHealthViewInvokeLambdaInlinedConstraintLayoutClosure1x1x3x3(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {

    override fun invoke() {
        requestRemeasure()
    }

    private fun requestRemeasure() {
        // Toggling, rather than setting true, changes the value on every call.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Invalidate cached known ConstraintSet instance
        constraintSet.knownDirty = true
    }
}

/*
 * Flips the shared remeasure flag and marks the inline constraint set dirty on each call, so a
 * single invocation invalidates both the state readers and the stored constraints.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class EnImprovementProgramCardSuccessContentWithVipEnInvokeInlinedConstraintLayoutClosure1x2x3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        // Negating rather than assigning true makes every call change the value, so readers of
        // this state see an update each time.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}

/*
 * Forces a new measurement when invoked: it flips the boolean state that the measure policy reads
 * and marks the inline constraint set as dirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ComposableSingletonsImprovementScreenKtInvokeInlinedConstraintLayoutClosure4x3(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSetForInlineDsl: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        // Negating the value always changes it, even on repeated calls, so every invocation
        // invalidates readers of the state.
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSetForInlineDsl.knownDirty = true
    }
}

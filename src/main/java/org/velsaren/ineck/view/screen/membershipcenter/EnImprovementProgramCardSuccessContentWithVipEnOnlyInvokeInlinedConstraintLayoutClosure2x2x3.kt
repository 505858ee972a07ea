/*
 * Flips a boolean state on each call, so every call changes its value and invalidates its readers,
 * then flags the inline constraint set as dirty so its constraints count as changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x3(val remeasureRequesterState: MutableState<Boolean>,
                                    val constraintSet: ConstraintSetForInlineDsl) : () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }

}

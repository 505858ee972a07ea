/*
 * Callback that makes the layout measure again: flipping remeasureRequesterState guarantees the
 * stored value differs after every call, so its readers see a change, and constraintSet is then
 * marked knownDirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class VitalSignsCardVitalSignsPostBottomDrawerInvokeInlinedConstraintLayoutClosure2x2x3(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: ConstraintSetForInlineDsl) :
    Function0<Unit> {

    override fun invoke() {
        // request the child layout to be recomposed (and remeasured)
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.knownDirty = true
    }
}

/*
 * Takes a RawConstraintSet of the layout scope's current constraints each time it runs. The first
 * one fills both the start and end states. Once both are non-null, every later set is offered to
 * the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class EnImprovementProgramCardSuccessContentWithVipEnOnlyInvokeInlinedConstraintLayoutClosure2x2x1x1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
   override fun invoke() {
      val rawSet = RawConstraintSet(scope.containerObject.clone())
       // Once both states are set, later constraint sets go through the channel
       if (start.value != null && end.value != null) {
           // trySend does not suspend, so invoke can be called from code that is not a coroutine.
           channel.trySend(rawSet)
       } else {
           start.value = rawSet
           end.value = start.value
       }
    }
}

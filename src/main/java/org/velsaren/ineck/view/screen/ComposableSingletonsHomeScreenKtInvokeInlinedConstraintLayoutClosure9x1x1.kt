/*
 * Turns off visibility checks so the closure can read the scope's container object and wrap it in
 * a RawConstraintSet. Each call takes the scope's current constraints and puts them either into
 * the two state holders or into the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

// Hands the constraint set of the health tip card to the layout; later sets go through the channel
internal class ComposableSingletonsHomeScreenKtInvokeInlinedConstraintLayoutClosure9x1x1(
    private val layoutScope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(layoutScope.containerObject.clone())
        // A set goes to the channel only when both states are already filled. If just one is set,
        // the else branch fills both again.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so the call returns at once whether or not the channel
            // accepts the set.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}

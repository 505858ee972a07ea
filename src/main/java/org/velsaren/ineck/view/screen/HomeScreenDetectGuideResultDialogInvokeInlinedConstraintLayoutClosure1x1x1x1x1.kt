/*
 * Snapshots the scope's container into a new raw constraint set. If either current or pending is
 * null, the snapshot fills both. Once both are set, later snapshots go to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class HomeScreenDetectGuideResultDialogInvokeInlinedConstraintLayoutClosure1x1x1x1x1 (
    private val scope: ConstraintLayoutScope,
    private val current: MutableState<RawConstraintSet?>,
    private val pending: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())

        if (current.value != null && pending.value != null)
            // trySend does not suspend. If the channel cannot take the set, it is not delivered.
            channel.trySend(rawSet)
        else {
            current.value = rawSet
            // Pending ends up as the same instance as current.
            pending.value = current.value
        }
    }
}

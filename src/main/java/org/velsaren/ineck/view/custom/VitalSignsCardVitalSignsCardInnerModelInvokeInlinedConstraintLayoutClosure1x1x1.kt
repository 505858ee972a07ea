/*
 * Builds a RawConstraintSet from the scope's constraint container each time it is invoked. While
 * either MutableState is still null, that set seeds both start and end with the same instance.
 * After that, each new set goes to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.custom

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class VitalSignsCardVitalSignsCardInnerModelInvokeInlinedConstraintLayoutClosure1x1x1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawConstraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, later sets are sent through the channel instead
        if (start.value != null && end.value != null) {
            // trySend never suspends, so if the channel is full or closed, this set is dropped.
            channel.trySend(rawConstraintSet)
        } else {
            start.value = rawConstraintSet
            end.value = start.value
        }
    }
}

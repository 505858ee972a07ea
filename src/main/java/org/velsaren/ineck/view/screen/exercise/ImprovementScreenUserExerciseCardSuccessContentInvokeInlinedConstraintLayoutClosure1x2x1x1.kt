/*
 * Captures a snapshot of a ConstraintLayoutScope's constraints and routes it by state. The first
 * capture seeds both the start and end states; every later capture is offered to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ImprovementScreenUserExerciseCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1x1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : Function0<Unit> {
    override fun invoke() {
        // The set is built from a clone of the scope's container object, so later edits to the
        // scope do not alter this set.
        val nextSet = RawConstraintSet(scope.containerObject.clone())
        if(start.value == null || end.value == null){
            start.value = nextSet
            // end gets the same set as start, so right after seeding both states hold identical
            // constraints.
            end.value = start.value
        } else {
            // trySend never suspends; if the channel cannot take the set now, the send fails and
            // the set is dropped.
            channel.trySend(nextSet)
        }
    }
}

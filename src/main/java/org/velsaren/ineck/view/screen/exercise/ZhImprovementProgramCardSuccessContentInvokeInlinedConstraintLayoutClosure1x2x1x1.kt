/*
 * Builds a RawConstraintSet from a clone of a constraint layout scope's container object, then
 * either seeds two states with it or sends it on through a channel. The file-level suppression
 * lets this code use members the library does not normally expose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ZhImprovementProgramCardSuccessContentInvokeInlinedConstraintLayoutClosure1x2x1x1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val spec = RawConstraintSet(scope.containerObject.clone())
        // Seed both states on the first pass; afterwards forward new sets through the channel
        if (start.value == null || end.value == null) {
            start.value = spec
            // end is read from start after start is assigned, so after the first pass both states
            // hold the same set.
            end.value = start.value
        } else {
            // trySend does not suspend; if the channel cannot take the set right away, the set is
            // dropped and the returned result is ignored.
            channel.trySend(spec)
        }
    }
}

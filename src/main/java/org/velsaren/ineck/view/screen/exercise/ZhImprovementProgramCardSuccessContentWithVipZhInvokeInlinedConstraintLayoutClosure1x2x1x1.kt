/*
 * Takes a snapshot of the ConstraintLayout scope's current constraints and either stores it in the
 * start and end states or sends it to the channel. The file-level suppression gives access to the
 * scope's containerObject and to RawConstraintSet.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ZhImprovementProgramCardSuccessContentWithVipZhInvokeInlinedConstraintLayoutClosure1x2x1x1(private val scope: ConstraintLayoutScope,
                                                                                              private val start: MutableState<RawConstraintSet?>,
                                                                                              private val end: MutableState<RawConstraintSet?>,
                                                                                              private val channel: Channel<RawConstraintSet>) : () -> Unit {
    override fun invoke() {
        // Cloning keeps the snapshot unchanged by later edits to the scope's container.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // First snapshot seeds both states; later ones are sent for animation
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // Both states hold the same set, so there is nothing to animate yet.
            end.value = start.value
        } else {
            // trySend does not suspend, and its result is ignored, so a snapshot the channel
            // cannot accept is not retried.
            @Suppress("INACCESSIBLE_TYPE")
            channel.trySend(constraintSet)
        }
    }
}

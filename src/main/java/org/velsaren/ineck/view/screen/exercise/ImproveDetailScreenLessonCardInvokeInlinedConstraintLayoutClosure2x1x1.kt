/*
 * Takes a copy of a ConstraintLayout scope's current constraints. While start or end is still
 * null, the copy seeds both; once both are set, the copy goes to the channel instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.velsaren.ineck.view.screen.exercise

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/*
  updating constraint set
*/
internal class ImproveDetailScreenLessonCardInvokeInlinedConstraintLayoutClosure2x1x1(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        when (start.value == null || end.value == null) {
            true -> {
                start.value = constraintSet
                // end receives the very same instance as start.
                end.value = start.value
            }

            false -> {
                // trySend never suspends, and a value the channel refuses is dropped.
                channel.trySend(constraintSet)
            }
        }
    }
}

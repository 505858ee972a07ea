/*
 * Pointer-input block that turns horizontal drags into calendar paging. Each drag delta is added
 * to the state's offset. On release, the offset either springs back to zero or triggers a page
 * change before returning to zero.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

class MonthCalendarMonthCalendarClosure1x2x3x1(
    private val calendarState: MonthCalendarState,
    private val scope: CoroutineScope
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectHorizontalDragGestures(
            onDragEnd = {
                if (abs(calendarState.offset.value) < minDragWidth) {
                    // A drag shorter than minDragWidth in either direction changes no page and
                    // only animates the offset back to 0.
                    scope.launch {
                        calendarState.offset.animateTo(0f)
                    }
                } else {
                    scope.launch {
                        // A negative offset means a leftward drag and goes to the next page. Zero
                        // or positive goes to the previous page.
                        if (calendarState.offset.value < 0) {
                            calendarState.nextPage()
                        } else {
                            calendarState.prePage()
                        }
                        // The reset runs in the same coroutine after the page call, so the new
                        // page settles from the dragged position.
                        calendarState.offset.animateTo(0F)
                    }
                }
            },
            onHorizontalDrag = { _, dragAmount ->
                scope.launch {
                    // Each drag event snaps the offset to its current value plus this delta, so
                    // the offset holds the running displacement.
                    calendarState.offset.snapTo(calendarState.offset.value + dragAmount)
                }
            }
        )
    }
}

/*
 * Lets the user swipe the week strip sideways. Each drag step moves the state's offset, and on
 * release the strip either springs back or turns a page. All changes are launched in the given
 * scope, so gesture callbacks never wait on them.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DayCalendarDayCalendarClosure1x1x3x1(
    private val calendarState: DayCalendarState,
    private val coroutineScope: CoroutineScope
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectHorizontalDragGestures(
            onDragEnd = {
                if (abs(calendarState.offset.value) < minDragWidth) {
                    //滑动距离过小, 恢复界面
                    coroutineScope.launch {
                        calendarState.offset.animateTo(0F)
                    }
                } else {
                    coroutineScope.launch {
                        // A leftward drag (negative offset) turns to the next page and a rightward
                        // drag to the previous one; the offset returns to 0 only after the page
                        // change.
                        if (calendarState.offset.value < 0) {
                            calendarState.nextPage()
                        } else {
                            calendarState.prePage()
                        }
                        calendarState.offset.animateTo(0F)
                    }
                }
            },
            onHorizontalDrag = { _, dragAmount ->
                //当用户拖拽界面时, 修改视图的偏移量
                coroutineScope.launch {
                    // snapTo applies the accumulated drag at once, without animating.
                    calendarState.offset.snapTo(calendarState.offset.value + dragAmount)
                }
            }
        )
    }

}

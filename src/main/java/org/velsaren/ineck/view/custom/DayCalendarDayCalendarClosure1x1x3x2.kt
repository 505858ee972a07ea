/*
 * Draws the previous, current and next week bitmaps side by side, all shifted by the drag offset,
 * so a swipe slides a neighbour into view; any bitmap that is null is skipped.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

class DayCalendarDayCalendarClosure1x1x3x2(private val calendarState: DayCalendarState) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        //绘制左边的日历（上一周）
        calendarState.preBitmap?.let {
            // With an offset of 0 and a width of 1000, this bitmap sits at x = -1000, fully off
            // screen; dragging 300 to the right reveals its last 300 pixels.
            drawScope.drawImage(
                image = it,
                topLeft = Offset(calendarState.offset.value - drawScope.size.width, 0F)
            )
        }

        //绘制中间的日历（当前周）
        calendarState.currentBitmap?.let {
            drawScope.drawImage(
                image = it,
                topLeft = Offset(calendarState.offset.value, 0F)
            )
        }

        //绘制右边的日历（下一周）
        calendarState.nextBitmap?.let {
            drawScope.drawImage(
                image = it,
                topLeft = Offset(calendarState.offset.value + drawScope.size.width, 0F)
            )
        }
    }

}

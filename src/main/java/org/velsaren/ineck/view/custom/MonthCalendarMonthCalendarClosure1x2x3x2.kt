/*
 * Draws the previous, current and next month bitmaps side by side, one canvas width apart, all
 * shifted by the shared offset so that a drag or page animation slides them together.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

// 日历位图的绘制
internal class MonthCalendarMonthCalendarClosure1x2x3x2(private val calendarState: MonthCalendarState) : (DrawScope) -> Unit {
    // 在DrawScope中实现日历位图的绘制
    override fun invoke(drawScope: DrawScope) {
        // 根据偏移量绘制前、当前和后续月份的位图
        calendarState.preData.bitmap?.let {
            drawScope.drawImage(it, Offset(calendarState.offset.value - drawScope.size.width, 0f))
        }

        // A month whose bitmap is null is skipped, which leaves its slot blank.
        calendarState.currentData.bitmap?.let {
            drawScope.drawImage(it, Offset(calendarState.offset.value, 0f))
        }

        calendarState.nextData.bitmap?.let {
            drawScope.drawImage(it, Offset(calendarState.offset.value + drawScope.size.width, 0f))
        }
    }
}

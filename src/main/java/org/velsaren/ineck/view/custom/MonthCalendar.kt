/*
 * Draws a swipeable month calendar in Compose: a header with previous and next arrows around the
 * title text, a row of weekday labels, and a day grid rendered as a bitmap. getBitmap paints one
 * month onto an Android Canvas, one cell per day with the date number, three status dots taken
 * from records and, when connected, a severity pie ring taken from severities. MonthCalendar gets
 * the previous, current and next month bitmaps from calendarState at the measured width and draws
 * them side by side, shifted by calendarState.offset, so a horizontal drag slides between months.
 * A drag end or an arrow tap calls nextPage or prePage, and a tap on the grid is mapped back to a
 * date and handed to onClick.
 */
package org.velsaren.ineck.view.custom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.launch
import org.velsaren.ineck.R
import org.velsaren.ineck.model.angles.Record
import org.velsaren.ineck.model.angles.Severity
import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.util.monthLastDay
import org.velsaren.ineck.util.toDp
import org.velsaren.ineck.util.toPx

/**
 * Composes the header, weekday row and sliding grid. It writes isHasConnected and height into
 * calendarState during composition, so the state must be read after this call for those values to
 * be current.
 */
@Composable
fun MonthCalendar(
    calendarTime: String,
    calendarState: MonthCalendarState,
    isHasConnected: Boolean,
    onClick: (Calendar) -> Unit,
) {
    // Read by index 0 to 6 in the weekday row, so the array resource needs at least seven entries.
    val weekStrings = stringArrayResource(id = R.array.week3)
    calendarState.isHasConnected = isHasConnected
    // The grid box below takes this height through toDp, so it grows with the state's bitmap
    // height plus a fixed extra amount.
    calendarState.height = calendarState.bitmapHeight + 126 + 32

    // One coroutine scope shared by the arrow taps and the drag handlers, because prePage,
    // nextPage and the offset animations are launched as suspend work.
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            // The left arrow. pointerInput(Unit) never restarts, so the tap handler keeps the
            // scope and calendarState it captured first.
            Image(modifier = Modifier
                .align(Alignment.CenterStart)
                .size(14.dp)
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        scope.launch {
                            calendarState.prePage()
                        }
                    })
                }, painter = painterResource(id = R.drawable.img_report_calender_pre), contentDescription = null)
            Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.padding(start = 10.dp),
                    text = calendarTime,
                    color = ComposeColor(0xFF444444),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.width(10.dp))
                Image(modifier = Modifier.size(24.dp, 26.dp), painter = painterResource(id = R.drawable.img_report_calender), contentDescription = null)
            }
            // The right arrow mirrors the left one and moves forward with nextPage.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(14.dp)
                    .pointerInput(Unit) {
                        detectTapGestures(onTap = {
                            scope.launch {
                                calendarState.nextPage()
                            }
                        })
                    },
                painter = painterResource(id = R.drawable.img_report_calender_next),
                contentDescription = null
            )

        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 28.dp, top = 20.dp, end = 28.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each label gets weight 1, so the seven columns split the width equally, matching the
            // width / 7 cells that getBitmap and the tap mapping use.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                for (i in 0 until 7) {
                    Text(
                        modifier = Modifier.weight(1F),
                        text = weekStrings[i],
                        color = ComposeColor(0xFF999999),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // BoxWithConstraints is used so that constraints.maxWidth, the grid width in pixels,
            // can be passed to the bitmap drawing. clip keeps the neighbouring month bitmaps,
            // drawn one full width to the left and right, from showing outside the box.
            BoxWithConstraints(modifier = Modifier
                .fillMaxWidth()
                .height(toDp(calendarState.height))
                .clip(RectangleShape)
                .pointerInput(isHasConnected) {
                    // Keyed on isHasConnected so the handler restarts when the flag changes.
                    // Otherwise it would keep using the old row height (90 dp against 60 dp) while
                    // the bitmap had already switched layouts.
                    detectTapGestures(onTap = { pos ->
                        // Map the tapped cell to a day of the shown month
                        val itemHeight = (if (isHasConnected) 90 else 60).dp.toPx()
                        val column = (pos.x / (size.width / 7F)).toInt()
                        val row = (pos.y / itemHeight).toInt()
                        val calendar = GregorianCalendar(calendarState.year, calendarState.month - 1, 1)
                        calendar.set(Calendar.DAY_OF_MONTH, 1)
                        val day = row * 7 + column - calendar.dayOfWeek + 1
                        if (day in 1..calendar.monthLastDay) {
                            // The row index times seven, plus the column, minus the column of the
                            // 1st, gives the day number. For example, if dayOfWeek gives 3, a tap
                            // in row 0, column 5 is day 0 + 5 − 3 + 1 = 3. A tap on a blank cell
                            // before the 1st or after the last day falls outside 1..monthLastDay
                            // and is ignored.
                            calendar.set(Calendar.DAY_OF_MONTH, day)
                            onClick(calendar)
                        }
                    })
                },
                contentAlignment = Alignment.TopStart
            ) {
                // Runs before the three bitmaps are redrawn, so whatever state it updates is what
                // they render. This block runs again on each recomposition and on each change of
                // the constraints.
                calendarState.onTimeChanged()
                // All three months are drawn at the same width, which lets the Canvas place them
                // exactly one width apart.
                calendarState.preData.bitmap = calendarState.drawPreBitmap(constraints.maxWidth)
                calendarState.currentData.bitmap = calendarState.drawCurrentBitmap(constraints.maxWidth)
                calendarState.nextData.bitmap = calendarState.drawNextBitmap(constraints.maxWidth)
                Canvas(modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // On release, a drag at least monthMinDragWidth to the left turns to the
                        // next month and one that far to the right turns to the previous month.
                        // Anything shorter animates the offset back to 0. For example, if the
                        // threshold is 58.7 px, ending at −80 px calls nextPage, and ending at 30
                        // px springs back.
                        detectHorizontalDragGestures(onDragEnd = {
                            scope.launch {
                                if (calendarState.offset.value <= -monthMinDragWidth) {
                                    calendarState.nextPage()
                                } else if (calendarState.offset.value >= monthMinDragWidth) {
                                    calendarState.prePage()
                                } else {
                                    calendarState.offset.animateTo(0F)
                                }
                            }
                        }) { change: PointerInputChange, dragAmount: Float ->
                            change.consume()
                            // Each move adds dragAmount to the offset with snapTo, without
                            // animation, so the bitmaps follow the finger. change.consume() keeps
                            // the move from also reaching the parent's handlers.
                            scope.launch { calendarState.offset.snapTo(calendarState.offset.value + dragAmount) }
                        }
                    }, onDraw = {
                    calendarState.currentData.bitmap?.let {
                        // The current month sits at the offset itself. The previous month is one
                        // canvas width to its left and the next month one width to its right, so a
                        // drag of −width brings the next month fully into view.
                        drawImage(
                            it, topLeft = Offset(calendarState.offset.value, 0F)
                        )
                    }
                    calendarState.preData.bitmap?.let {
                        drawImage(
                            it, topLeft = Offset(calendarState.offset.value - size.width, 0F)
                        )
                    }

                    calendarState.nextData.bitmap?.let {
                        drawImage(
                            it, topLeft = Offset(calendarState.offset.value + size.width, 0F)
                        )
                    }
                })
            }
        }
    }
}

/**
 * 最小滑动距离
 */
private val monthMinDragWidth by lazy {
    // The larger of a fixed pixel amount and 50 dp in pixels. Being lazy, it is worked out once,
    // on first use, and then reused.
    max(176 / 3F, 50.dp.toPx())
}


/**
 * Paints one month as an ARGB_8888 bitmap of the given width. Its height is one row of 90 dp when
 * connected, or 60 dp otherwise, for each week line the month spans. records and severities are
 * read by index, day − 1, so entry 0 belongs to the 1st.
 */
internal fun getBitmap(
    width: Int,
    year: Int,
    month: Int,
    selectedDay: Calendar,
    severities: SnapshotStateList<Severity>,
    records: List<Record>,
    isHasConnected: Boolean
): ImageBitmap {
    val calendar = GregorianCalendar(year, month - 1, 1)
    val startWeek = calendar.dayOfWeek
    val lastDay = calendar.monthLastDay
    // The weeks needed, counting the blank cells before the 1st. For example, with startWeek 3 and
    // 31 days, ceil(34 / 7.0) gives 5 rows.
    val maxLine =
        ceil((startWeek + lastDay) / 7.0)

    val height =
        (((if (isHasConnected) 90 else 60).dp).toPx() * maxLine).toInt()

    // Re-pins the calendar to the 1st before the loop, which then moves it forward one day per
    // cell so that its timeInMillis always matches the day being drawn.
    calendar.set(year, month - 1, 1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Integer division, so any leftover pixels (fewer than seven) stay unused at the right edge.
    val itemUnitWidth = width / 7
    val circleRadius = 12.dp.toPx()
    val pointRadius = 2.dp.toPx()
    val spaceHeightPx = 8.dp.toPx()
    val spaceWidthPx = 10.dp.toPx()
    val connectUnit = 3.3.dp.toPx()

    val paint = Paint().apply {
        isAntiAlias = true
        textSize = 10.dp.toPx()
        textAlign = Paint.Align.CENTER
    }
    val centerY = 5.dp.toPx()

    // Day 1 starts in column startWeek, the same zero-based column that the tap mapping subtracts.
    // Y starts at circleRadius, the centre of the date circle.
    var currentCenterX = startWeek * itemUnitWidth + itemUnitWidth / 2F
    var currentCenterY = circleRadius
    (1..lastDay).forEach {
        // Exact millisecond equality: selectedDay only matches if it holds the same instant as
        // this day's midnight, as built by GregorianCalendar. Any other time of day leaves every
        // date unselected.
        if (selectedDay.timeInMillis == calendar.timeInMillis) {
            paint.color = Color.parseColor("#FF6483E8")
            canvas.drawCircle(
                currentCenterX, currentCenterY, circleRadius, paint
            )
            paint.color = Color.WHITE
            canvas.drawText(
                "$it", currentCenterX, currentCenterY + centerY / 2F, paint
            )
        } else {
            paint.color = Color.parseColor("#FF999999")
            canvas.drawText(
                "$it", currentCenterX, currentCenterY + centerY / 2F, paint
            )
        }
        // Moves y down from the date to the first of three dots, which are then spaced three dot
        // radii apart.
        currentCenterY += circleRadius + spaceHeightPx + pointRadius
        // The size check keeps a short records list from throwing. Days past its end, or with a
        // zero field, get the grey dot.
        if (records.size > (it - 1) && records[it - 1].odi != 0) {
            paint.color = Color.parseColor("#FF52DDAA")
        } else {
            paint.color = Color.parseColor("#FFC4C4C4")
        }
        canvas.drawCircle(
            currentCenterX, currentCenterY, pointRadius, paint
        )
        currentCenterY += pointRadius * 3

        if (records.size > (it - 1) && records[it - 1].promise != 0) {
            paint.color = Color.parseColor("#FFFAE108")
        } else {
            paint.color = Color.parseColor("#FFC4C4C4")
        }
        canvas.drawCircle(
            currentCenterX, currentCenterY, pointRadius, paint
        )
        currentCenterY += pointRadius * 3
        if (records.size > (it - 1) && records[it - 1].neck_pain != 0) {
            paint.color = Color.parseColor("#FFEE6860")
        } else {
            paint.color = Color.parseColor("#FFC4C4C4")
        }
        canvas.drawCircle(
            currentCenterX, currentCenterY, pointRadius, paint
        )
        currentCenterY += pointRadius
        // The pie ring is drawn only in connected mode, which is why the rows are taller then. Its
        // circle starts one spaceHeightPx below the last dot.
        if (isHasConnected) {
            currentCenterY += spaceHeightPx
            if (severities.size > (it - 1)) {
                val slightCount = severities[it - 1].slight_count
                val severeCount = severities[it - 1].severe_count
                val moderateCount = severities[it - 1].moderate_count
                if (slightCount == 0 && severeCount == 0 && moderateCount == 0) {
                    paint.color = Color.parseColor("#FFC4C4C4")
                    canvas.drawCircle(
                        currentCenterX, currentCenterY + circleRadius, circleRadius, paint
                    )
                } else {
                    // The sweeps use integer division, and the last slice takes whatever is left
                    // of 360, so the pie always closes. For example, counts slight 1, moderate 2,
                    // severe 4 give 51° and 102°, and the remaining 207° goes to severe.
                    val totalCount = slightCount + severeCount + moderateCount
                    val slightSweep = slightCount * 360 / totalCount

                    paint.color = Color.parseColor("#FF64CECD")
                    canvas.drawArc(
                        currentCenterX - circleRadius,
                        currentCenterY,
                        currentCenterX + circleRadius,
                        currentCenterY + 2 * circleRadius,
                        0F,
                        slightSweep.toFloat(),
                        true,
                        paint
                    )

                    val moderateSweep = moderateCount * 360 / totalCount
                    paint.color = Color.parseColor("#FFFFD772")
                    canvas.drawArc(
                        currentCenterX - circleRadius,
                        currentCenterY,
                        currentCenterX + circleRadius,
                        currentCenterY + 2 * circleRadius,
                        slightSweep.toFloat(),
                        moderateSweep.toFloat(),
                        true,
                        paint
                    )

                    paint.color = Color.parseColor("#FFE87C76")
                    canvas.drawArc(
                        currentCenterX - circleRadius,
                        currentCenterY,
                        currentCenterX + circleRadius,
                        currentCenterY + 2 * circleRadius,
                        (slightSweep + moderateSweep).toFloat(),
                        (360 - slightSweep - moderateSweep).toFloat(),
                        true,
                        paint
                    )
                    paint.color = Color.WHITE
                }
            } else {
                paint.color = Color.parseColor("#FFC4C4C4")
                canvas.drawCircle(
                    currentCenterX, currentCenterY + circleRadius, circleRadius, paint
                )
            }
            // A white disc with a radius smaller by connectUnit covers the centre of the pie or
            // grey disc, leaving a ring.
            paint.color = Color.WHITE
            canvas.drawCircle(
                currentCenterX,
                currentCenterY + circleRadius,
                circleRadius - connectUnit,
                paint
            )
            // Cancels the spaceHeightPx added for the ring, so connected and plain modes share the
            // reset below.
            currentCenterY -= spaceHeightPx
        }
        // Undoes every downward step taken for this day (circleRadius, spaceHeightPx and 8 dot
        // radii in total), so y is back at the row's date centre before the next day.
        currentCenterY -= circleRadius
        currentCenterY -= spaceHeightPx
        currentCenterY -= pointRadius * 8

        currentCenterX += itemUnitWidth
        // Past the seventh column, x returns to the first column and y drops by one full row: the
        // dots, the date circle and both gaps, plus the ring height when connected.
        if (currentCenterX > width) {
            currentCenterX = itemUnitWidth / 2F
            currentCenterY += pointRadius * 8 + circleRadius * 2 + spaceHeightPx + spaceWidthPx
            if (isHasConnected) {
                currentCenterY += spaceHeightPx + circleRadius * 2
            }
        }
        calendar.add(Calendar.DATE, 1)
    }
    return bitmap.asImageBitmap()
}

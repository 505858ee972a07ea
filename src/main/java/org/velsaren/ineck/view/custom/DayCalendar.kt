/*
 * Draws a horizontally paged week calendar. getBitmap paints one week page, seven centered columns
 * each with a weekday label and a day number, into a fixed-height bitmap, marking the selected day
 * with a filled rounded rectangle and today with its own color or outline. DayCalendar shows the
 * selected date as a heading, with previous and next icons on either side of a canvas area. The
 * icons, canvas and tap handlers all share one DayCalendarState, which carries the connection
 * flag, the selected day and three page bitmaps rebuilt from the measured width.
 */
package org.velsaren.ineck.view.custom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color as ComposeColor
import java.util.Calendar
import java.util.Locale
import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.util.getLocaleDate
import org.velsaren.ineck.util.localeResources
import org.velsaren.ineck.util.roundToPx
import org.velsaren.ineck.util.toPx

/**
 * Initialized lazily, so the value is computed once on first access and then reused.
 */
internal val minDragWidth: Float by lazy(DayCalendarMinDragWidthClosure2)

/** Draws one week page (weekday labels and day numbers) into a bitmap of the given width. */
internal fun getBitmap(width: Int, pageIndex: Int, selectedDay: Calendar, today: Calendar, isHasConnected: Boolean): ImageBitmap {
  // The bitmap is always 50 dp tall whatever width is passed in, and labels sit at 18 dp and
  // numbers at 36 dp from the top.
  val textSize = Dp(10f).toPx()
  val height = Dp(50f).roundToPx()
  val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  val calendar = today.clone() as Calendar

  // Moves the clone back by whatever dayOfWeek reports for today, then by whole weeks. For
  // example, pageIndex -1 with dayOfWeek 3 moves back 10 days.
  calendar.add(Calendar.DAY_OF_MONTH, pageIndex * 7 - calendar.dayOfWeek)
  val weekText = localeResources.getStringArray(R.array.week3)
  val paint = android.graphics.Paint()

  paint.textSize = textSize
  paint.textAlign = android.graphics.Paint.Align.CENTER
  paint.isAntiAlias = true
  // Integer division: a 703 px width gives 100 px per day with centers at 50, 150 … 650, leaving
  // the last 3 px blank.
  val widthPerDay = bitmap.width / 7
  val halfWidth = widthPerDay / 2.0F
  var day = halfWidth
  for (i in 0..6) {
    // Exact millisecond match, so selectedDay must carry the same time of day as today's clone or
    // no column is highlighted.
    if (selectedDay.timeInMillis == calendar.timeInMillis) {
      val rect = RectF(day - Dp(13f).toPx(), 0f, day + Dp(13f).toPx(), Dp(50f).toPx())
      val rx = Dp(13f).toPx()
      val ry = Dp(13f).toPx()
      val backgroundPaint = Paint()
      backgroundPaint.color = if (isHasConnected) {
        Color.parseColor("#FFBDCDE6")
      } else {
        Color.parseColor("#FFE7F0FE")
      }
      canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, rx, ry, backgroundPaint)
      // Paint settings made here carry over to the day number drawn after this branch, so the
      // selected day's number is also bold and colored.
      paint.isFakeBoldText = true
      paint.color = if (isHasConnected) {
        Color.parseColor("#FF3A57CE")
      } else {
        Color.parseColor("#FF425FD1")
      }
      // Today's column gets a fixed label instead of the weekday name only when currentLocale
      // equals Locale.CHINESE exactly.
      if (calendar.timeInMillis == today.timeInMillis && currentLocale == Locale.CHINESE) {
        canvas.drawText("今", day, Dp(18f).toPx(), paint)
      } else {
        // The label index is the column position 0–6, not the calendar weekday, so the array order
        // must match the week start chosen above.
        canvas.drawText(weekText[i % 7], day, Dp(18f).toPx(), paint)
      }
    } else {
      // When disconnected, today gets a 1 dp outline, and the if-expression still yields white as
      // the text color after drawing it.
      if (calendar.timeInMillis == today.timeInMillis) {
        paint.color = if (isHasConnected) {
          Color.parseColor("#FF3A57CE")
        } else {
          val rect = RectF(day - Dp(13f).toPx(), 0f, day + Dp(13f).toPx(), Dp(50f).toPx())
          val rx = Dp(13f).toPx()
          val ry = Dp(13f).toPx()
          val borderPaint = Paint()
          borderPaint.color = Color.parseColor("#FFBDCDE6")
          borderPaint.style = Paint.Style.STROKE
          borderPaint.strokeWidth = Dp(1f).toPx()
          borderPaint.isAntiAlias = true
          canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, rx, ry, borderPaint)
          Color.WHITE
        }
        paint.isFakeBoldText = false
        if (currentLocale == Locale.CHINESE) {
          canvas.drawText("今", day, Dp(18f).toPx(), paint)
        } else {
          canvas.drawText(weekText[i % 7], day, Dp(18f).toPx(), paint)
        }
      } else {
        paint.color = if (isHasConnected) Color.parseColor("#FF999999") else Color.WHITE
        paint.isFakeBoldText = false
        canvas.drawText(weekText[i % 7], day, Dp(18f).toPx(), paint)
      }
    }
    canvas.drawText(calendar.get(Calendar.DATE).toString(), day, Dp(36f).toPx(), paint)
    // Advanced after drawing so the next column shows the following date, and month and year
    // rollover are handled by Calendar.
    calendar.add(Calendar.DAY_OF_MONTH, 1)
    day += widthPerDay
  }
  return bitmap.asImageBitmap()
}

@Composable
fun DayCalendar(calendarState: DayCalendarState, isHasConnected: Boolean, onClick: (Calendar) -> Unit) {
  val coroutineScope = rememberCoroutineScope()
  // Stored on the shared state before the bitmap draw calls below run in this composition.
  calendarState.isHasConnected = isHasConnected
  Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    Text(text = getLocaleDate(calendarState.selectedDay), color = if (isHasConnected) ComposeColor(0xFF444444) else ComposeColor.White, fontSize = 20.sp, fontWeight = FontWeight.Medium)
    Row(modifier = Modifier
      .fillMaxWidth()
      .padding(start = Dp(16f), top = Dp(10f), end = Dp(16f), bottom = Dp(0f)), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
      Icon(painter = painterResource(id = R.drawable.img_report_calender_pre), contentDescription = null, modifier = Modifier
        .size(Dp(10f))
        .pointerInput(Unit) {
          // Keyed on Unit, so this gesture block is not restarted on recomposition and keeps the
          // scope and state it first captured.
          detectTapGestures(onTap = DayCalendarDayCalendarClosure1x1x1x1(coroutineScope, calendarState))
        }, tint = if (isHasConnected) ComposeColor(0xFF999999) else ComposeColor(0xFFF7F7F7))
      // The clip keeps anything the canvas draws past the box bounds from showing over the icons.
      BoxWithConstraints(modifier = Modifier
        .weight(1f)
        .height(Dp(60f))
        .clip(RectangleShape)
        .pointerInput(Unit) {
          // Also keyed on Unit, so the onClick captured at first composition stays in use even if
          // the caller later passes a different lambda.
          detectTapGestures(onTap = DayCalendarDayCalendarClosure1x1x2x1(calendarState, onClick))
        }) {
        // All three pages are regenerated on every composition of this box from maxWidth in
        // pixels, the same width getBitmap divides into seven columns.
        calendarState.preBitmap = calendarState.drawPreBitmap(constraints.maxWidth)
        calendarState.currentBitmap = calendarState.drawCurrentBitmap(constraints.maxWidth)
        calendarState.nextBitmap = calendarState.drawNextBitmap(constraints.maxWidth)
        Canvas(modifier = Modifier
          .fillMaxSize()
          .pointerInput(Unit, DayCalendarDayCalendarClosure1x1x3x1(calendarState, coroutineScope)), onDraw = DayCalendarDayCalendarClosure1x1x3x2(calendarState))
      }
      Icon(painter = painterResource(id = R.drawable.img_report_calender_next), contentDescription = null, modifier = Modifier
        .size(Dp(10f))
        .pointerInput(Unit) {
          detectTapGestures(onTap = DayCalendarDayCalendarClosure1x1x4x1(coroutineScope, calendarState))
        }, tint = if (isHasConnected) ComposeColor(0xFF999999) else ComposeColor(0xFFF7F7F7))
    }
  }
}

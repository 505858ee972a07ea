/*
 * Formats times for display. It turns epoch seconds into date strings, second counts into styled
 * Compose text or clock strings, and it compares yyyy-MM-dd strings with today. One shared
 * yyyy-MM-dd formatter serves both getCurrentDate and isDateOutDate, so the two agree on the date
 * form. getCalendarsInCurrentWeek builds a Sunday-to-Saturday list of new Calendar objects.
 */
package org.velsaren.ineck.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.velsaren.ineck.R
import org.velsaren.ineck.currentLocale

object TimeUtil {

    /**
     * The timestamp is in seconds and is scaled to milliseconds, and both branches use the system
     * time zone, so 0 gives 08:00:00 on the epoch day in a UTC+8 zone.
     */
    fun timestampToDate(timestamp: Long, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timestamp * 1000), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern(pattern))
        } else {
            SimpleDateFormat(pattern).format(timestamp * 1000)
        }
    }

    /**
     * Picks one unit by size: under 60 seconds shows seconds, under an hour shows whole minutes,
     * and anything longer shows hours to one decimal. For example, 45 gives 45 seconds, 125 gives
     * 2 minutes and 5400 gives 1.5 hours. Each result is a number span followed by a unit span
     * taken from resources.
     */
    fun convertSecondsToAnnotatedString(seconds: Int, context: Context): AnnotatedString {
        val minutes = seconds / 60
        if (minutes < 1) {
            return buildAnnotatedString {
                // Equality with Locale.CHINESE holds only for a bare zh locale with no country or
                // variant; every other locale takes the smaller blue styling in the else branch.
                if (currentLocale == Locale.CHINESE) {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(seconds.toString())
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF999999),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(context.getString(R.string.time_sceonds))
                    }
                } else {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium)
                    ) {
                        append(seconds.toString())
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(context.getString(R.string.time_sceonds))
                    }
                }
            }
        }
        val hours = minutes / 60
        // Past the seconds branch, minutes is at least 1, so the clamp only caps it at 59; this
        // text is used only when hours is 0.
        val minutesText =
            minutes.coerceIn(1..59).toString()
        if (hours > 0) {
            // Built from whole minutes, so leftover seconds are dropped: 3659 s is 60 minutes and
            // gives "1.0". The default locale may print a comma as the decimal mark.
            val hoursText = String.format(
                "%.1f",
                minutes / 60.0
            )
            return buildAnnotatedString {
                if (currentLocale == Locale.CHINESE) {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(hoursText)
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF999999),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(context.getString(R.string.time_hours))
                    }
                } else {
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium)
                    ) {
                        append(hoursText)
                        append(" ")
                    }
                    withStyle(
                        SpanStyle(
                            color = Color(0xFF2B56D7),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Normal)
                    ) {
                        append(context.getString(R.string.time_hours))
                    }
                }
            }
        }
        return buildAnnotatedString {
            if (currentLocale == Locale.CHINESE) {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal)
                ) {
                    append(minutesText)
                    append(" ")
                }
                withStyle(
                    SpanStyle(
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal)
                ) {
                    append(context.getString(R.string.time_minutes))
                }
            } else {
                withStyle(
                    SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium)
                ) {
                    append(minutesText)
                    append(" ")
                }
                withStyle(
                    SpanStyle(
                        color = Color(0xFF2B56D7),
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Normal)
                ) {
                    append(context.getString(R.string.time_minutes))
                }
            }
        }
    }

    /**
     * Gives mm:ss under an hour and hh:mm:ss from an hour up; 59 gives 00:59 and 3725 gives
     * 01:02:05.
     */
    fun convertSecondsToStandardString(seconds: Int): String {
        val minutes = seconds / 60
        val hours = minutes / 60
        return if (hours <= 0) {
            String.format("%02d:%02d", minutes, seconds % 60)
        } else {
            String.format("%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
        }
    }

    fun getCalendarsInCurrentWeek(currentDate: Calendar): List<Calendar> {
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this is the day's offset from Sunday;
        // on a Wednesday it is 3, and i=0 steps back three days.
        val currentDayOfWeek = currentDate.get(Calendar.DAY_OF_WEEK) - 1
        val calendars = mutableListOf<Calendar>()
        for (i in 0 until 7) {
            val calendar = Calendar.getInstance()
            // Only year, month and day are copied, so each entry keeps the time of day of this
            // call, not that of currentDate.
            calendar[currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH)] =
                currentDate.get(Calendar.DAY_OF_MONTH)
            // add rolls across month and year ends, so a week that spans two months still holds
            // seven consecutive days.
            calendar.add(Calendar.DAY_OF_MONTH, i - currentDayOfWeek)
            calendars.add(calendar)
        }
        return calendars
    }

    @SuppressLint("ConstantLocale")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val mCalendar = Calendar.getInstance()
    /**
     * Treats time as seconds and returns the whole number of days as text once it reaches 24
     * hours, else "0"; 90000 s is 25 hours and gives "1".
     */
    fun getDay(time: Long): String {
        val hour = time / 3600
        val minutes = time % 36
        if (hour >= 24) {
            return "" + hour / 24
        }
        return "0"
    }

    /**
     * Today's date in the default time zone, in yyyy-MM-dd form.
     */
    fun getCurrentDate(): String {
        return dateFormat.format(Date())
    }

    /**
     * True when the date lies more than one week (604,800,000 ms) before now; a future date gives
     * a negative gap and false.
     */
    fun isDateOutDate(date: String): Boolean {
        try {
            // Parsing yields local midnight, so the gap includes the time already passed today: at
            // 10:00, a date seven days back is seven days and ten hours old and returns true.
            val inputDate = dateFormat.parse(date)
            var currentDate:Date? = null
            currentDate = Date()

            // 计算日期差值（毫秒）
            val diffInMillis = currentDate.time - inputDate.time

            // 一周的毫秒数
            val oneWeekInMillis = 7 * 24 * 60 * 60 * 1000 // 一周的毫秒数

            // 如果日期间隔大于一周，则返回 true
            return if (diffInMillis > oneWeekInMillis)
                true
            else
                false
        }catch (exception: ParseException){
            // Unparseable input is logged and treated as not out of date.
            exception.printStackTrace()
            return false
        }

    }

}

/*
 * Checks TimeUtil's timestamp formatting, day-and-clock splits of durations, unit-labelled
 * exercise durations and the out-of-date rule. Before each test the default time zone is fixed to
 * UTC+8 and the locale to US and English; tearDown restores the saved JVM defaults, but not
 * currentLocale.
 */
package org.velsaren.ineck.util

import java.time.LocalDate
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.currentLocale

/** The date and duration arithmetic of util/TimeUtil*. */
@RunWith(RobolectricTestRunner::class)
class TimeUtilTest {
    /**
     * These are captured at construction, before setUp replaces them.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        // Asia/Shanghai is UTC+8, so 16:30 UTC formats as 00:30 on the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        Locale.setDefault(Locale.US)
        currentLocale = Locale.ENGLISH
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun serverSecondsAreShownAsLocalDates() {
        // 2024-02-28 16:30:05 UTC
        assertEquals("2024-02-29 00:30:05", TimeUtil.timestampToDate(1709137805))
        assertEquals("2024-02-29 00:30", TimeUtil.timestampToDate(1709137805, "yyyy-MM-dd HH:mm"))
    }

    @Test
    fun durationsAreSplitIntoDaysAndClockTime() {
        // the My page shows getDay(t) days and then the rest of the day as a clock time
        fun shown(t: Long) = TimeUtil.getDay(t) + " " + TimeUtil.convertSecondsToStandardString((t % 86400).toInt())
        // The clock part omits hours when they are zero: 59 reads 00:59, 300 reads 05:00 and 3661
        // reads 01:01:01.
        assertEquals("0 00:59", shown(59))
        assertEquals("0 23:59:59", shown(86399))
        assertEquals("1 05:00", shown(86400 + 300))
        assertEquals("2 01:01:01", shown(2 * 86400 + 3661))
        assertEquals("02:05", 125.formatTime())
    }

    @Test
    fun exerciseDurationsReadInTheirLargestUnit() {
        fun text(seconds: Int) = TimeUtil.convertSecondsToAnnotatedString(seconds, baseApplication).text
        assertEquals("45 " + baseApplication.getString(R.string.time_sceonds), text(45))
        // 630 seconds is 10.5 minutes but reads 10 minutes, while 5400 seconds keeps its fraction
        // as 1.5 hours.
        assertEquals("10 " + baseApplication.getString(R.string.time_minutes), text(630))
        assertEquals("1.5 " + baseApplication.getString(R.string.time_hours), text(5400))
    }

    @Test
    fun stepRecordsOlderThanAWeekAreOutOfDate() {
        // LocalDate.now uses the time zone set in setUp.
        val today = LocalDate.now()
        assertTrue(TimeUtil.isDateOutDate(today.minusDays(8).toString()))
        assertFalse(TimeUtil.isDateOutDate(today.minusDays(6).toString()))
        // An unparseable date returns false instead of throwing.
        assertFalse(TimeUtil.isDateOutDate("not a date"))
    }
}

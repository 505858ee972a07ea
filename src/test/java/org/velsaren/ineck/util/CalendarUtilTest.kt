package org.velsaren.ineck.util

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** The calendar helpers' month and week edges that the day, week and month calendars are drawn from. */
class CalendarUtilTest {
    /**
     * m is 1-based here, but GregorianCalendar counts months from 0.
     */
    private fun day(y: Int, m: Int, d: Int) = GregorianCalendar(y, m - 1, d)
    /**
     * Unpadded and 1-based, for example "2025-1-1".
     */
    private fun Calendar.text() = "$year-${month + 1}-$date"

    @Test
    fun monthsKnowTheirLengthAndFirstWeekday() {
        // 2024 is a leap year and 2023 is not.
        assertEquals(29, day(2024, 2, 10).monthLastDay)
        assertEquals(28, day(2023, 2, 10).monthLastDay)
        assertEquals(31, day(2023, 12, 1).monthLastDay)
        assertEquals(30, day(2024, 4, 30).monthLastDay)
        // weeks start on Sunday: 2015-02-01 is a Sunday, 2020-08-01 a Saturday
        assertEquals(0, day(2015, 2, 1).dayOfWeek)
        assertEquals(6, day(2020, 8, 1).dayOfWeek)
        // the record queries take epoch seconds
        val utc = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(2024, 0, 1) }
        // 2024-01-01 00:00 UTC is 1,704,067,200 s, and it is returned as a string.
        assertEquals("1704067200", utc.getTimeInSecond())
    }

    @Test
    fun aWeekRunsSundayToSaturdayAcrossMonthAndYearEnds() {
        // This week spans both a year end and a month end.
        assertEquals(listOf("2024-12-29", "2024-12-30", "2024-12-31", "2025-1-1", "2025-1-2", "2025-1-3", "2025-1-4"),
            TimeUtil.getCalendarsInCurrentWeek(day(2025, 1, 1)).map { it.text() })
        assertEquals(listOf("2024-2-25", "2024-2-26", "2024-2-27", "2024-2-28", "2024-2-29", "2024-3-1", "2024-3-2"),
            TimeUtil.getCalendarsInCurrentWeek(day(2024, 3, 2)).map { it.text() })
        // A Sunday starts its own week.
        assertEquals("2024-3-31", TimeUtil.getCalendarsInCurrentWeek(day(2024, 3, 31)).first().text())
    }
}

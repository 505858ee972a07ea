/*
 * Composes the report's three calendars on their own, with today fixed to a Wednesday, and drives
 * them by taps at pixel positions worked out from the layout's dp margins. The density is set as
 * MainActivity sets it, 375 design dp across the screen. It is provided to the content and also
 * used by px, so computed taps land where the layout draws. Each test pages back and forward and
 * picks days, then checks state fields, the title text or the callback's collected values.
 */
package org.velsaren.ineck.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.density
import org.velsaren.ineck.ui.theme.AIH_UserTheme
import org.velsaren.ineck.util.getLocaleDate
import org.velsaren.ineck.view.custom.DayCalendar
import org.velsaren.ineck.view.custom.DayCalendarState
import org.velsaren.ineck.view.custom.MonthCalendar
import org.velsaren.ineck.view.custom.MonthCalendarState
import org.velsaren.ineck.view.custom.WeekMonthCalendarShowPanel
import org.velsaren.ineck.view.custom.WeekMonthCalendarUnit

/**
 * The report's calendars: the day calendar pages by week, the month calendar by month, the
 * week-month panel by month; none pages past today's week/month, and only days up to today can be picked.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    @get:Rule
    val compose = createComposeRule()

    /** Wednesday 15 May 2024. */
    private val today = GregorianCalendar(2024, Calendar.MAY, 15)

    @Before
    fun setUp() {
        // With English set, titles and weekday labels match literals such as "2024, 5" and "W".
        currentLocale = Locale.ENGLISH
        // as MainActivity sets it: 375 design dp across the screen
        density = Density(baseApplication.resources.displayMetrics.widthPixels / 375f, 0.99f)
    }

    /**
     * The global density is provided as LocalDensity, so the calendars convert dp with the same
     * factor px uses.
     */
    private fun show(content: @Composable () -> Unit) = compose.setContent {
        CompositionLocalProvider(LocalDensity provides density) { AIH_UserTheme(content) }
    }

    private fun px(dp: Float) = with(density) { dp.dp.toPx() }

    private fun tap(x: Float, y: Float) {
        // A tap on the root at absolute coordinates reaches whatever is drawn there, whatever its
        // semantics.
        compose.onAllNodes(isRoot())[0].performTouchInput { click(Offset(x, y)) }
        compose.waitForIdle()
    }

    /**
     * The same text can appear more than once, so the first match's bounds are used.
     */
    private fun bounds(text: String) = compose.onAllNodesWithText(text).onFirst().fetchSemanticsNode().boundsInRoot

    /**
     * month is zero-based here, like the Calendar constants passed in.
     */
    private fun day(year: Int, month: Int, date: Int) = GregorianCalendar(year, month, date).timeInMillis

    @Test
    fun dayCalendarPagesBackByWeekAndPicksOnlyDaysUpToToday() {
        val state = DayCalendarState(today)
        // The callback writes the pick back into the state, so selectedDay changes only when a
        // pick is accepted.
        show { DayCalendar(state, isHasConnected = true) { state.selectedDay = it } }
        // the week strip lies 10 dp under the date title: [prev 10 dp][7 days][next 10 dp], 16 dp margins
        val title = bounds(getLocaleDate(today))
        val width = compose.onAllNodes(isRoot())[0].fetchSemanticsNode().boundsInRoot.width
        // A point 40 dp under the title falls inside the week strip.
        val y = title.bottom + px(40f)
        // 52 dp is the 16 dp margin plus the 10 dp arrow on each side; the rest splits into 7 day
        // columns.
        val cell = (width - px(52f)) / 7
        // Column 0 is Sunday, and each tap hits the centre of its column after the 26 dp left
        // edge.
        fun tapDay(weekday: Int) = tap(px(26f) + cell * (weekday + 0.5f), y)

        // Calendar numbers Sunday as 1, so subtracting one gives the column: Monday is column 1.
        tapDay(Calendar.MONDAY - 1)
        assertEquals(day(2024, Calendar.MAY, 13), state.selectedDay.timeInMillis)
        compose.onNodeWithText(getLocaleDate(state.selectedDay)).assertExists()
        tapDay(Calendar.FRIDAY - 1) // later this week: not pickable
        assertEquals(day(2024, Calendar.MAY, 13), state.selectedDay.timeInMillis)
        // width − 21 dp is the centre of the next arrow, which sits 16 dp in with half of its 10
        // dp width.
        tap(width - px(21f), y) // no page after this week
        assertEquals(0, state.pageIndex)
        tap(px(21f), y)
        tap(px(21f), y)
        assertEquals(-2, state.pageIndex)
        // Two weeks back, Wednesday is the 1st, so Friday is the 3rd.
        tapDay(Calendar.FRIDAY - 1)
        assertEquals(day(2024, Calendar.MAY, 3), state.selectedDay.timeInMillis)
        tap(width - px(21f), y)
        assertEquals(-1, state.pageIndex)
        // One week back, Wednesday is the 8th, so Saturday is the 11th.
        tapDay(Calendar.SATURDAY - 1)
        assertEquals(day(2024, Calendar.MAY, 11), state.selectedDay.timeInMillis)
    }

    @Test
    fun monthCalendarPagesByMonthAcrossYearsAndPicksADayOfTheShownMonth() {
        val state = MonthCalendarState(today)
        var title by mutableStateOf("")
        // The title is written only through this callback, with a one-based month, so it follows
        // every page change.
        state.onDisplayTimeChanged { title = "${state.year}, ${state.month}" }
        val picked = mutableListOf<Long>()
        show { MonthCalendar(title, state, isHasConnected = false) { picked += it.timeInMillis } }
        compose.onNodeWithText("2024, 5").assertExists()
        val width = compose.onAllNodes(isRoot())[0].fetchSemanticsNode().boundsInRoot.width
        val headerY = bounds("2024, 5").center.y
        // The paging arrows are centred 27 dp in from each edge, on the title's row.
        fun page(next: Boolean) = tap(if (next) width - px(27f) else px(27f), headerY)

        page(next = true) // no month after this one
        assertEquals(2024 to 5, state.year to state.month)
        page(next = false)
        compose.onNodeWithText("2024, 4").assertExists()
        // the grid: 7 columns between 28 dp margins, rows of 60 dp, under the weekday labels (+12 dp)
        val top = bounds("W").bottom + px(12f)
        val cell = (width - px(56f)) / 7
        // Rows are 60 dp tall; each tap lands 10 dp into its row.
        fun tapCell(row: Int, column: Int) = tap(px(28f) + cell * (column + 0.5f), top + px(60f * row + 10f))
        // April begins on a Monday, so column 0 of the first row holds no day.
        tapCell(0, 0) // before 1 April (a Monday): nothing
        tapCell(0, 1)
        // Row 0, column 1 is the 1st, so row 4, column 2 is 1 + 4 × 7 + 1 = 30.
        tapCell(4, 2)
        assertEquals(listOf(day(2024, Calendar.APRIL, 1), day(2024, Calendar.APRIL, 30)), picked)
        repeat(4) { page(next = false) }
        assertEquals(2023 to 12, state.year to state.month)
        compose.onNodeWithText("2023, 12").assertExists()
        page(next = true)
        page(next = true)
        assertEquals("2024, 2", title)
        // February begins in column 4, so row 4, column 4 is 1 + 28 = 29.
        tapCell(4, 4) // Thursday 29 February 2024
        assertEquals(day(2024, Calendar.FEBRUARY, 29), picked.last())
    }

    @Test
    fun weekMonthPanelPagesMonthsUpToTodayAndPicksOnlyPastDays() {
        val visible = mutableStateOf(true)
        val backSelected = mutableStateOf(true)
        var selectDay by mutableStateOf(today as Calendar)
        val picked = mutableListOf<WeekMonthCalendarUnit>()
        show {
            val scope = rememberCoroutineScope()
            // The unit's month is one-based, so one is subtracted to build the Calendar.
            WeekMonthCalendarShowPanel(
                isVisible = visible, isBackSelected = backSelected, selectDay = selectDay, today = today,
                onSelectedEvent = { picked += it; selectDay = GregorianCalendar(it.currentYear, it.currentMonth - 1, it.date) },
                onBackSelectedEvent = { backSelected.value = it },
                onDismissEvent = { visible.value = false },
                // as the report screen does: hide the panel and show it again
                onReCompose = { scope.launch { visible.value = false; delay(50); visible.value = true } },
            )
        }
        // The clock is moved on a full second, so the 50 ms hide-and-show in onReCompose finishes
        // before the next check.
        fun press(button: String) {
            compose.onNodeWithContentDescription(button).performClick()
            compose.mainClock.advanceTimeBy(1_000)
            compose.waitForIdle()
        }
        compose.onNodeWithText("2024, 5").assertExists()
        press("Forward") // June is after today
        compose.onNodeWithText("2024, 5").assertExists()
        // The 20th is after today's 15th, so no event is sent.
        compose.onNodeWithText("20").performClick() // 20 May: after today
        assertEquals(emptyList<WeekMonthCalendarUnit>(), picked)
        press("Back")
        compose.onNodeWithText("2024, 4").assertExists()
        compose.onNodeWithText("10").performClick()
        assertEquals(listOf(WeekMonthCalendarUnit(10, 4, 2024, true)), picked)
        repeat(4) { press("Back") }
        compose.onNodeWithText("2023, 12").assertExists()
        press("Forward")
        compose.onNodeWithText("2024, 1").assertExists()
        // the first week of January 2024 starts on Sunday 31 December 2023
        compose.onAllNodesWithText("31").onFirst().performClick()
        assertEquals(WeekMonthCalendarUnit(31, 12, 2023, false), picked.last())
    }
}

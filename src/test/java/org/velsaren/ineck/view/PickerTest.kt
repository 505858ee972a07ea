package org.velsaren.ineck.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.ui.theme.AIH_UserTheme
import org.velsaren.ineck.view.dialog.DatePickerDialog
import org.velsaren.ineck.view.dialog.MonthPickerDialog

/**
 * The pickers' wheels (AIHWheel in DatePickerDialog / MonthPickerDialog): each lists its values
 * (years min..max, months 1..12, the days of the chosen month), the centre row is the value confirmed,
 * a tap moves the row tapped to the centre, and a swipe stops at the first or the last value.
 */
@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @get:Rule
    val compose = createComposeRule()

    private val confirmed = mutableListOf<String>()

    @Before
    fun setUp() {
        currentLocale = Locale.ENGLISH
    }

    private fun record(c: Calendar) {
        confirmed += "%d-%02d-%02d".format(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))
    }

    private fun wheel(i: Int) = compose.onAllNodes(hasScrollAction())[i]

    /** Taps row [row] (0..4, centre 2) of wheel [i]. */
    private fun tapRow(i: Int, row: Int) {
        wheel(i).performTouchInput { click(Offset(centerX, height * (row + 0.5f) / 5)) }
        compose.waitForIdle()
    }

    private fun swipe(i: Int, up: Boolean) {
        repeat(8) { wheel(i).performTouchInput { if (up) swipeUp() else swipeDown() } }
        compose.waitForIdle()
    }

    private fun confirm(): String {
        compose.onNodeWithText("Confirm").performTouchInput { click() }
        compose.waitForIdle()
        return confirmed.last()
    }

    @Test
    fun datePickerOffersTheDaysOfTheChosenMonthAndConfirmsTheCentreRows() {
        compose.setContent {
            AIH_UserTheme { DatePickerDialog(initialCalendar = GregorianCalendar(2023, Calendar.FEBRUARY, 27), onConfirmClick = ::record) }
        }
        assertEquals("2023-02-27", confirm())
        tapRow(2, 4) // two rows on, but February 2023 ends on the 28th
        assertEquals("2023-02-28", confirm())
        tapRow(0, 3)
        tapRow(2, 4)
        assertEquals("2024-02-29", confirm())
        tapRow(1, 3)
        swipe(2, up = true)
        assertEquals("2024-03-31", confirm())
        swipe(2, up = false)
        assertEquals("2024-03-01", confirm())
    }

    @Test
    fun monthPickerOffersTheYearsFromMinToMaxAndTheTwelveMonths() {
        compose.setContent {
            AIH_UserTheme {
                MonthPickerDialog(
                    initialCalendar = GregorianCalendar(2024, Calendar.JUNE, 15),
                    minCalendar = GregorianCalendar(2020, Calendar.JANUARY, 1),
                    maxCalendar = GregorianCalendar(2024, Calendar.DECEMBER, 31),
                    onConfirmClick = ::record,
                )
            }
        }
        assertEquals("2024-06-04", confirm())
        tapRow(0, 0)
        tapRow(1, 1)
        assertEquals("2022-05-04", confirm())
        swipe(0, up = false)
        swipe(1, up = false)
        assertEquals("2020-01-04", confirm())
        swipe(0, up = true)
        swipe(1, up = true)
        assertEquals("2024-12-04", confirm())
    }
}

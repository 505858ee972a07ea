/*
 * Shows a date picker dialog made of three side-by-side wheels for year, month and day, and
 * reports the chosen date as a GregorianCalendar when confirmed. Each wheel holds only a selected
 * index: the year index is an offset from minCalendar's year, the month index is a zero-based
 * Calendar month, and the day index is the day minus one. The day wheel's item count is derived
 * from the currently selected year and month, so it follows their changes. On confirm the three
 * indices are turned back into a calendar date.
 */
package org.velsaren.ineck.view.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import org.velsaren.ineck.R
import org.velsaren.ineck.util.monthLastDay
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.year
import org.velsaren.ineck.util.toStringList
import org.velsaren.ineck.view.custom.AIHWheel
import org.velsaren.ineck.view.custom.AIHWheelState
import org.velsaren.ineck.view.dialog.picker.BasePicker
import java.util.Calendar
import java.util.GregorianCalendar

@Composable
fun DatePickerDialog(
    modifier: Modifier = Modifier,
    initialCalendar: Calendar = Calendar.getInstance(),
    minCalendar: Calendar = GregorianCalendar(1900, 1, 1),
    maxCalendar: Calendar = GregorianCalendar(2100, 11, 31),
    onConfirmClick: (Calendar) -> Unit,
    onCancelClick: () -> Unit = {},
) {
    // For example, with a min year of 1900 and an initial year of 2024, the index is 124, which
    // points at "2024" in the year list.
    val yearState =
        remember { AIHWheelState(initialCalendar.year - minCalendar.year) }
    // The index is used as a zero-based Calendar month, because confirm passes it to
    // GregorianCalendar unchanged.
    val monthState = remember { AIHWheelState(initialCalendar.month) }
    // Day 1 sits at index 0, so confirm adds the 1 back.
    val dayState = remember { AIHWheelState(initialCalendar.date - 1) }

    BasePicker(
        stringResource(R.string.select_date),
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth(),
        onConfirmClick = {
            onConfirmClick(
                GregorianCalendar(
                    minCalendar.year + yearState.selectedIndex,
                    monthState.selectedIndex,
                    dayState.selectedIndex + 1
                )
            )
        },
        onCancelClick = onCancelClick
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .nestedScroll(object : NestedScrollConnection {
                    // Returning all of the available velocity and offset after the wheels have
                    // scrolled or flung consumes the leftover motion, so ancestors receive none of
                    // it.
                    override suspend fun onPostFling(
                        consumed: Velocity,
                        available: Velocity,
                    ): Velocity {
                        return available
                    }

                    override fun onPostScroll(
                        consumed: Offset,
                        available: Offset,
                        source: NestedScrollSource,
                    ): Offset {
                        return available
                    }
                }),
            Arrangement.Start,
            Alignment.Top,
        ) {
            // days in the selected month, recomputed when year or month changes
            val dayCount by remember {
                derivedStateOf {
                    // The month is passed one-based here, and getLastDay subtracts 1 again.
                    getLastDay(
                        minCalendar.year + yearState.selectedIndex,
                        monthState.selectedIndex + 1
                    )
                }
            }
            // The year labels run from the min year to the max year inclusive, matching the offset
            // used by yearState.
            AIHWheel(
                yearState,
                (minCalendar.year..maxCalendar.year).toStringList(),
                modifier = Modifier.weight(1f)
            )
            AIHWheel(
                monthState,
                (1..12).toStringList(),
                modifier = Modifier.weight(1f)
            )
            // The day labels run from 1 to dayCount, so the list length follows the selected
            // month.
            AIHWheel(
                dayState,
                (1..dayCount).toStringList(),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Takes a one-based month. For example, (2024, 2) builds GregorianCalendar(2024, 1, 1), which is
 * February, and reads monthLastDay from it.
 */
private fun getLastDay(year: Int, month: Int): Int {
    return GregorianCalendar(year, month - 1, 1).monthLastDay
}

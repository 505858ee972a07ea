/*
 * Shows a picker with two side-by-side wheels, one for the year and one for the month, and hands
 * the chosen pair back as a Calendar. The wheel states hold list positions rather than values. The
 * year position is an offset from minCalendar's year, and the month position goes straight into
 * GregorianCalendar's zero-based month when the user confirms.
 */
package org.velsaren.ineck.view.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import java.util.Calendar
import java.util.GregorianCalendar
import org.velsaren.ineck.R
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.toStringList
import org.velsaren.ineck.util.year
import org.velsaren.ineck.view.custom.AIHWheel
import org.velsaren.ineck.view.custom.AIHWheelState
import org.velsaren.ineck.view.dialog.picker.BasePicker

@Composable
fun MonthPickerDialog(
	modifier: Modifier = Modifier,
	initialCalendar: Calendar = Calendar.getInstance(),
	minCalendar: Calendar = GregorianCalendar(1900, 1, 1),
	maxCalendar: Calendar = GregorianCalendar(2100, 11, 31),
	onConfirmClick: (Calendar) -> Unit,
	onCancelClick: () -> Unit = {}
) {
	// remember has no keys, so the starting positions are computed only once, and later changes to
	// initialCalendar or minCalendar do not move the wheels. For example, an initial year of 2024
	// with a minimum of 1900 starts the year wheel at position 124.
	val yearState = remember {
		AIHWheelState(initialCalendar.year - minCalendar.year)
	}

	val monthState = remember {
		AIHWheelState(initialCalendar.month)
	}

	// On confirm, the year is rebuilt as the position plus the minimum year (124 + 1900 = 2024).
	// Month position 2, shown with the label 3, becomes March because GregorianCalendar counts
	// months from zero.
	BasePicker(
		title = stringResource(R.string.select_date),
		modifier = modifier.fillMaxWidth(),
		onConfirmClick = {
			onConfirmClick(
				GregorianCalendar(
					yearState.selectedIndex + minCalendar.year,
					monthState.selectedIndex,
					4
				)
			)
		},
		onCancelClick = { onCancelClick() }
	) {
		// Both nested scroll callbacks return all of the leftover scroll and fling as consumed.
		// This keeps motion the wheels do not use from reaching any enclosing scrollable
		// container.
		Row(
			modifier = Modifier
				.fillMaxWidth()
				.nestedScroll(object : NestedScrollConnection {
					override suspend fun onPostFling(
						consumed: Velocity,
						available: Velocity
					): Velocity {
						return available
					}

					override fun onPostScroll(
						consumed: Offset,
						available: Offset,
						source: NestedScrollSource
					): Offset {
						return available
					}
				}),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top
		) {
			// 年份
			AIHWheel(
				yearState,
				(minCalendar.year..maxCalendar.year).toStringList(),
				Modifier.weight(1f),
			)

			// 月份
			AIHWheel(
				monthState,
				(1..12).toStringList(),
				Modifier.weight(1f),
			)
		}
	}
}

/*
 * Draws a month grid as a Compose column with three parts: a header with previous and next buttons
 * around a year and month title, a row of weekday labels, and one row of day cells for each entry
 * in weekMonthCalendar.value.weeks. The content is read from the constructor fields at each
 * composition. Month changes and day taps are passed to action objects built from the shared
 * weekMonthCalendar state and the callbacks, and onReCompose and onBackSelectedEvent are handed to
 * both arrow actions. Cells whose date is in markDays are shaded as a band with rounded ends, and
 * the cell matching selectDay gets an extra rounded highlight.
 */
package org.velsaren.ineck.view.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import java.util.Locale
import org.velsaren.ineck.currentLocale
import org.velsaren.ineck.util.date
import org.velsaren.ineck.util.month
import org.velsaren.ineck.util.year

/**
 * Holds everything the grid needs, so Content takes no parameters. weekMonthCalendar is the only
 * mutable input; the previous, next and date-select actions all receive the same state object.
 */
internal class WeekCalendarShowPanelContent(
    private val modifier: Modifier,
    private val weekMonthCalendar: MutableState<WeekMonthCalendar>,
    private val onBackSelectedEvent: (Boolean) -> Unit,
    private val onReCompose: () -> Unit,
    private val today: Calendar,
    private val week: Array<String>,
    private val markDays: State<List<WeekMonthCalendarUnit>>,
    private val onSelectedEvent: (WeekMonthCalendarUnit) -> Unit,
    private val selectDay: Calendar,
) {

    /**
     * The modifier from the constructor goes on the outer column only. Every inner element builds
     * its own modifier from Modifier.
     */
    @Composable
    fun Content() = Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The arrows and the title share one Box, so each is placed by its own align call (start,
        // center, end) instead of flowing in a row.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // remember is keyed on the two callbacks, so the same previous-month action object is
            // kept across recompositions until either callback changes. The forward button below
            // builds a new action each time.
            IconButton(
                onClick = remember(onBackSelectedEvent, onReCompose) {
                    // The action gets the state holder itself, not its current value, so it can
                    // move the grid to another month.
                    WeekMonthPreviousMonthAction(weekMonthCalendar, onReCompose, onBackSelectedEvent)
                },
                modifier = Modifier.align(Alignment.CenterStart),
                content = {
                    Icon(
                        imageVector = Icons.Default.KeyboardArrowLeft,
                        contentDescription = "Back",
                        tint = Color.White
                    )
                }
            )
            // The title comes from the last day of the second week row, weeks[1]. weeks needs at
            // least two rows and that row must be non-empty, or this throws. With a Chinese locale
            // the title reads year, 年, month, 月. Otherwise it reads year, a comma, then the month
            // number.
            Text(
                text = if (currentLocale == Locale.CHINESE) {
                    "${weekMonthCalendar.value.weeks[1].dates.last().currentYear}年${weekMonthCalendar.value.weeks[1].dates.last().currentMonth}月"
                } else {
                    "${weekMonthCalendar.value.weeks[1].dates.last().currentYear}, ${weekMonthCalendar.value.weeks[1].dates.last().currentMonth}"
                },
                color = Color.White,
                fontWeight = FontWeight.W500,
                fontSize = 20.sp,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(vertical = 4.dp)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center
            )
            // Unlike the back action, this one also receives today, along with the same state and
            // callbacks.
            IconButton(
                onClick = WeekMonthNextMonthAction(
                    weekMonthCalendar, today, onReCompose, onBackSelectedEvent
                ),
                modifier = Modifier.align(Alignment.CenterEnd),
                content = {
                    Icon(
                        imageVector = Icons.Default.ArrowForwardIos,
                        contentDescription = "Forward",
                        tint = Color.White
                    )
                }
            )
        }
        // Weight 1f on each label gives all seven columns equal width, matching the weighted day
        // cells below.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top,
        ) {
            // Reads exactly the first seven entries of week. A shorter array throws, and entries
            // past index 6 are never shown.
            for (i in 0 until 7) {
                Text(
                    text = week[i],
                    color = Color(0xFF999999),
                    fontSize = 12.sp,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center
                )
            }
        }
        // Each week becomes one Row, and each date in it becomes one weighted cell. Rows with
        // fewer dates are spread across the full width.
        weekMonthCalendar.value.let {
            it.weeks.forEach { calendarItem ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each cell is built in this order: clip shape from its place in markDays,
                    // background if marked, click action, then the optional selection overlay and
                    // the day number.
                    calendarItem.dates.forEach { date ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .clip(
                                    if (date == markDays.value.first()
                                            .copy(isBelongCurrentMonth = false)
                                    ) {
                                        // Each markDays comparison is done twice, once with
                                        // isBelongCurrentMonth set to false and once with it true,
                                        // so the match ignores that flag. first() and last() throw
                                        // if markDays is empty.
                                        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
                                    } else if (date == markDays.value.first().copy(
                                            isBelongCurrentMonth = true
                                        )
                                    ) {
                                        // If the first and last marked days are the same date,
                                        // this earlier first-day branch wins, so only the left
                                        // corners are rounded.
                                        RoundedCornerShape(topStart = 20.dp, bottomStart = 20.dp)
                                    } else if (date == markDays.value.last().copy(
                                            isBelongCurrentMonth = false
                                        )
                                    ) {
                                        // The last marked day rounds its right corners, closing
                                        // the band that the first day opened on the left.
                                        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
                                    } else if (date == markDays.value.last().copy(
                                            isBelongCurrentMonth = true
                                        )
                                    ) {
                                        // Same end-of-band shape as above, for the other value of
                                        // the flag.
                                        RoundedCornerShape(topEnd = 20.dp, bottomEnd = 20.dp)
                                    } else {
                                        // Marked days between the two ends keep square corners, so
                                        // adjacent shaded cells join into one strip. The
                                        // background below tints any marked date, whatever its
                                        // flag.
                                        RectangleShape
                                    }
                                )
                                .background(
                                    if (markDays.value.contains(date.copy(isBelongCurrentMonth = false))||markDays.value.contains(date.copy(isBelongCurrentMonth = true))) Color(
                                        0xFF72D0BE
                                    ) else Color.Transparent
                                )
                                .clickable(
                                    onClick = WeekMonthDateSelectAction(
                                        date, today, onSelectedEvent, weekMonthCalendar
                                    )
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The +1 lines up selectDay.month with date.currentMonth as the code
                            // compares them. For example, a selectDay.month of 0 matches a
                            // currentMonth of 1 when the day and year also agree.
                            if (selectDay.date == date.date && selectDay.month + 1 == date.currentMonth && selectDay.year == date.currentYear) {
                                // matchParentSize sizes the overlay to the cell without changing
                                // the cell's size. It is drawn before the Text, so the number
                                // appears on top.
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(color = Color(0xFF59BFA6))
                                        .matchParentSize()
                                )
                            }
                            // Only the day of month is shown. Days outside the current month are
                            // shown in grey instead of white.
                            Text(
                                text = date.date.toString(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp),
                                color = if (date.isBelongCurrentMonth) Color.White else Color(
                                    0xFF999999
                                ),
                                fontWeight = FontWeight.W500,
                                fontSize = 20.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}

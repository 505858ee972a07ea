/*
 * Builds the report screen's period panel as a composable lambda that reads and writes state on
 * the view model's report screen. A selector sets periodIndex, and that index picks one of three
 * views: a day calendar, a week date row or a month calendar. The day and week views add an angle
 * report only while isHasConnected is true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.update

import org.velsaren.ineck.R
import org.velsaren.ineck.view.custom.AIHSelectButton
import org.velsaren.ineck.view.custom.DayCalendar
import org.velsaren.ineck.view.custom.MonthCalendar
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenReportScreenClosure3x3x1x1x1(
    private val viewModel: MainViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Column(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            // The selector both shows and sets periodIndex, so a tap changes which branch below is
            // composed.
            AIHSelectButton(
                selectedIndex = viewModel.reportScreen.periodIndex,
                array = stringArrayResource(id = R.array.period),
                onClick = {
                    viewModel.reportScreen.periodIndex = it
                },
                modifier = Modifier
                    .padding(30.dp, 24.dp, 30.dp, 20.dp)
                    .fillMaxWidth()
                    .height(44.dp),
                padding = PaddingValues(5.dp)
            )
            // Index 0 is the day view, 1 is the week view, and any other index, such as 2, falls
            // through to the month view.
            if (viewModel.reportScreen.periodIndex == 0) {
                // Choosing a day only updates dayCalendarState, so the day view and the week view
                // both follow the new selected day.
                DayCalendar(
                    calendarState = viewModel.reportScreen.dayCalendarState,
                    isHasConnected = viewModel.reportScreen.isHasConnected,
                    onClick = {
                        viewModel.reportScreen.dayCalendarState.selectedDay = it
                    }
                )
                if (viewModel.reportScreen.isHasConnected) {
                    // The day view feeds the per-day angle data, and periodIndex tells the report
                    // which period it is showing.
                    AngleReport(
                        periodIndex = viewModel.reportScreen.periodIndex,
                        angleData = viewModel.reportScreen.dayAnglesData
                    )
                }
            } else if (viewModel.reportScreen.periodIndex == 1) {
                // The week row has no date of its own: it takes the day calendar's selected day,
                // and it is disabled while nothing is connected.
                WeekDateTime(
                    selectedDate = viewModel.reportScreen.dayCalendarState.selectedDay,
                    isEnabled = viewModel.reportScreen.isHasConnected,
                    onClick = {
                        viewModel.reportScreen.isWeekMonthCalendarVisible.update {
                            // Both flags are set to true no matter what they held before, so a
                            // repeated tap leaves them unchanged.
                            true
                        }
                        viewModel.reportScreen.isBackToSelectCalendarSignal.update {
                            true
                        }
                    }
                )
                if (viewModel.reportScreen.isHasConnected) {
                    AngleReport(
                        periodIndex = viewModel.reportScreen.periodIndex,
                        angleData = viewModel.reportScreen.weekAnglesData
                    )
                }
            } else {
                // Unlike the day and week views, the month branch draws no angle report, even when
                // connected.
                MonthCalendar(
                    calendarTime = viewModel.reportScreen.monthCalendarTime,
                    calendarState = viewModel.reportScreen.monthCalendarState,
                    isHasConnected = viewModel.reportScreen.isHasConnected,
                    onClick = {
                        // Picking a day in the month view jumps to the day view for that day
                        viewModel.reportScreen.monthCalendarState.selectedDay = it
                        viewModel.reportScreen.dayCalendarState.selectedDay = it
                        viewModel.reportScreen.periodIndex = 0
                    }
                )
            }
        }
    }
}

/*
 * Starts the history index status screen for a week-long window ending one day after the day
 * selected on the report screen, leaving the model's third parameter at its default.
 */
package org.velsaren.ineck.view.screen

import java.util.Calendar

import org.velsaren.ineck.util.getTimeInSecond
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.HistoryIndexStatusDirections
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenWeekHealthIndexStatusCardClosure1x1x3x1(private val viewModel: MainViewModel) : () -> Unit {
  override fun invoke() {
    // The clone keeps the calendar state's selected day from moving, and the extra day puts the
    // end time past the selected day.
    val date = (viewModel.reportScreen.dayCalendarState.selectedDay.clone() as Calendar).apply {
      add(Calendar.DAY_OF_MONTH, 1)
    }
    val endTime = date.getTimeInSecond()
    // Seven days back from the end: a selected 20th gives the 14th to the 21st.
    date.add(Calendar.DAY_OF_MONTH, -7)
    val startTime = date.getTimeInSecond()
    val args = HistoryIndexStatusDirections.HistoryIndexStatusModel(startTime, endTime)
    startScreen(HistoryIndexStatusDirections.actionToHistoryIndexStatus(args))
  }
}

/*
 * Opens the history index status screen with isPromis set, over the seven days that end at the day
 * selected in the day calendar.
 */
package org.velsaren.ineck.view.screen

import java.util.Calendar

import org.velsaren.ineck.util.getTimeInSecond
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.view.directions.HistoryIndexStatusDirections
import org.velsaren.ineck.viewmodel.MainViewModel

internal fun ReportScreenTodayHealthIndexStatusCardClosure1x1x1x1(viewModel: MainViewModel): () -> Unit = {
    val calendar = viewModel.reportScreen.dayCalendarState.selectedDay.clone() as Calendar
    val endTime = calendar
        .apply {
            // The adds change the cloned calendar, never the selected day.
            this.add(Calendar.DAY_OF_MONTH, 1)
        }
        .getTimeInSecond()
    // 在同一日历上回退，区间共 7 天
    val startTime = calendar
        .apply {
            // This step starts from the advanced date, so selecting the 10th gives an end on the
            // 11th and a start on the 4th.
            this.add(Calendar.DAY_OF_MONTH, -7)
        }
        .getTimeInSecond()

    val listState = HistoryIndexStatusDirections.HistoryIndexStatusModel(
        startTime,
        endTime,
        isPromis = true
    )

    startScreen(HistoryIndexStatusDirections.actionToHistoryIndexStatus(listState))
}

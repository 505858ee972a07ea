package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.getDayOfWeek
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenWeekSpineStatusCardFirstWeekDayClosure1x1x1x2x2x1(private val viewModel: MainViewModel) : () -> Int {
  override fun invoke(): Int {
    return viewModel.reportScreen.dayCalendarState.selectedDay.getDayOfWeek()
  }
}

/*
 * Returns the dayOfWeek value of the report screen's selected calendar day, read again on each
 * call.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.util.dayOfWeek
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenWeekSpineStatusCardFirstWeekDayClosure1x1x1x2x2x1(private val viewModel: MainViewModel) : () -> Int {
  override fun invoke(): Int {
    return viewModel.reportScreen.dayCalendarState.selectedDay.dayOfWeek
  }
}

/*
 * Gives the name of the report screen's current month by indexing the array with
 * monthCalendarMonth minus one, so month 1 reads index 0.
 */
package org.velsaren.ineck.view.screen

import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenReportScreenMonthClosure3x3x1x1x2x1(
    private val monthArray: Array<String>,
    private val viewModel: MainViewModel
) : () -> String {

    override fun invoke(): String {
        return monthArray[viewModel.reportScreen.monthCalendarMonth - 1]
    }
}

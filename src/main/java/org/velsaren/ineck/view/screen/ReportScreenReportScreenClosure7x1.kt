package org.velsaren.ineck.view.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

import org.velsaren.ineck.viewmodel.MainViewModel

// 刷新日历
internal fun ReportScreenReportScreenClosure7x1(viewModel: MainViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.reportScreen.isWeekMonthCalendarVisible.update { false }
    delay(50)
    viewModel.reportScreen.isWeekMonthCalendarVisible.update { true }
}

/*
 * Builds the report screen body as a composable lambda for a Box. Everything sits inside a
 * CaptureView bound to the report screen's capture controller, laid out as one top-aligned column.
 * An AIHCard comes first, then the cards for the selected period read from viewModel.reportScreen,
 * then a bottom spacer. Connection state decides whether posture cards or a never-connected card
 * appear.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp

import org.velsaren.ineck.R
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.view.custom.AIHCard
import org.velsaren.ineck.view.custom.CaptureView
import org.velsaren.ineck.viewmodel.MainViewModel

/**
 * Returns the content as a lambda instead of composing it directly, so the caller supplies the
 * BoxScope receiver.
 */
internal fun ReportScreenReportScreenClosure3x3(viewModel: MainViewModel): @Composable BoxScope.() -> Unit = {
    CaptureView(captureController = viewModel.reportScreen.captureController) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Without a connection, the card is enabled only in the month view (periodIndex 2).
            // Its content closure is built and invoked at once.
            AIHCard(
                enabled = viewModel.reportScreen.isHasConnected || viewModel.reportScreen
                    .periodIndex == 2,
                content = { ReportScreenReportScreenClosure3x3x1x1x1(viewModel)() }
            )
            val monthTitleArray = stringArrayResource(id = R.array.report_month)
            // remember has no keys, so the derived state is created once while this call stays in
            // the composition. It recomputes only when state read by its closure changes, and
            // readers recompose only when the title changes.
            val monthTitle by remember {
                derivedStateOf(ReportScreenReportScreenMonthClosure3x3x1x1x2x1(monthTitleArray, viewModel))
            }
            // 0 is day, 1 is week and 2 is month. Any other index shows only the AIHCard and the
            // spacer.
            when (viewModel.reportScreen.periodIndex) {
                // 日数据
                0 -> {
                    // Only neck and back devices get a pain card. Other device types go straight
                    // to the health index card.
                    when (viewModel.homeScreen.currentDeviceType) {
                        DeviceType.aiNeck -> {
                            TodayIndexStatusCard(
                                viewModel.reportScreen.dayRecordScales.neck_pain
                            )
                        }

                        DeviceType.aiBack -> {
                            TodayIndexStatusCard(
                                viewModel.reportScreen.dayRecordScales.back_pain
                            )
                        }

                        else -> {}
                    }
                    TodayHealthIndexStatusCard(
                        viewModel,
                        viewModel.reportScreen.dayRecordScales.promis,
                        viewModel.reportScreen.dayRecordScales.odi
                    )
                    // Day and week fall back to a never-connected card with their own index, while
                    // the month branch has none.
                    if (!viewModel.reportScreen.isHasConnected) {
                        NeverConnectedCard(index = 0)
                    }
                }

                // 周数据
                1 -> {
                    if (viewModel.reportScreen.isHasConnected) {
                        WeekSpineStatusCard(
                            viewModel,
                            viewModel.reportScreen.weekMeanList
                        )
                    }
                    WeekHealthIndexStatusCard(
                        viewModel.reportScreen.weekRecordScales.promis,
                        viewModel.reportScreen.weekRecordScales.odi,
                        viewModel
                    )
                    if (!viewModel.reportScreen.isHasConnected) {
                        NeverConnectedCard(index = 1)
                    }
                }

                // 月数据
                2 -> {
                    // Posture data needs a connection, but both month index charts render
                    // regardless.
                    if (viewModel.reportScreen.isHasConnected) {
                        MonthPostureData(monthTitle, viewModel.reportScreen.monthAnglesHandle)
                    }
                    MonthPromisIndexStatus(
                        monthTitle,
                        viewModel.reportScreen.monthRecordScales,
                        viewModel.reportScreen.monthLineChart.promis_line_chart_data
                    )
                    MonthOdiIndexStatus(
                        monthTitle,
                        viewModel.reportScreen.monthRecordScales,
                        viewModel.reportScreen.monthLineChart.odi_line_chart
                    )
                }
            }
            Spacer(modifier = Modifier.height(14.dp))
        }
    }
}

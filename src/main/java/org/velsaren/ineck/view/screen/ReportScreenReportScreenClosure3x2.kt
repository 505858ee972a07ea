/*
 * Draws the report screen's pull-to-refresh indicator as a composable lambda, taking its refresh
 * state from the view model's report screen and using white text with a light grey icon.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import org.velsaren.ineck.view.custom.refreshlayout.AIHRefreshIndicator
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenReportScreenClosure3x2(
    private val viewModel: MainViewModel
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        AIHRefreshIndicator(
            viewModel.reportScreen.refreshState,
            fontColor = Color.White,
            iconColor = Color(0xFFF1F1F1)
        )
    }
}

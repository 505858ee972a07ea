/*
 * Launches the report screen's onRefresh in the given scope and returns at once, so the refresh
 * outlives the call but not the scope.
 */
package org.velsaren.ineck.view.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenReportScreenClosure3x1(
    private val coroutineScope:CoroutineScope,
    private val viewModel: MainViewModel,
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch { viewModel.reportScreen.onRefresh()}
    }
}

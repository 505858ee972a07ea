/*
 * Pointer input handler that waits for taps for as long as its coroutine runs. Each tap sets the
 * report screen's sendEmailDialogVisible flag to true.
 */
package org.velsaren.ineck.view.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import org.velsaren.ineck.viewmodel.MainViewModel

internal class ReportScreenReportScreenClosure2x1(
    private val viewModel: MainViewModel,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onTap = { viewModel.reportScreen.sendEmailDialogVisible = true })
    }
}

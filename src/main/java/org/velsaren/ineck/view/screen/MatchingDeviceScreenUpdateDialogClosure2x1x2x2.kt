/*
 * Coroutine body that asks the view model's Bluetooth utility to start the DFU update and ignores
 * its scope.
 */
package org.velsaren.ineck.view.screen

import kotlinx.coroutines.CoroutineScope
import org.velsaren.ineck.viewmodel.MainViewModel

internal class MatchingDeviceScreenUpdateDialogClosure2x1x2x2(private val viewModel: MainViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.deviceScreen.bluetoothUtil.updateDFU()
    }
}

/*
 * Runs as a coroutine body that first waits by raising a shared seconds counter, then asks the
 * view model to scan for Bluetooth devices. Each new result goes into an observable list, and a
 * timeout sets a flag.
 */
package org.velsaren.ineck.view.screen

import android.bluetooth.BluetoothDevice
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.velsaren.ineck.viewmodel.MainViewModel

internal class MatchingDeviceScreenMatchingDeviceScreenClosure1x1x1(
    private val viewModel: MainViewModel,
    private val time: MutableIntState,
    private val devices: SnapshotStateList<BluetoothDevice>,
    private val isTimeOut: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Count up one second at a time until five seconds have passed, then start scanning
        while (time.intValue < 5) {
            delay(1000)
            time.intValue = time.intValue + 1
        }
        viewModel.deviceScreen.onScanDevice(
            onScanResult = {
                if (devices.contains(it).not()){
                    devices.add(it)
                }
            },
            onTimeOut = {
                isTimeOut.value = true
            }
        )
    }
}

/*
 * Defines the device-screen actions a view model must supply: sensor setup, Bluetooth scanning and
 * connecting, vibration and find-device settings, gravity listening, and two suspending
 * calibration steps that each report success as a Boolean. The only concrete member is
 * updateDialogVisible, a Compose-observable flag, so any composable that reads it recomposes when
 * it is set.
 */
package org.velsaren.ineck.viewmodel.dao

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

abstract class DeviceScreenEvent {
    abstract fun initSensor(context: Context)
    var updateDialogVisible by mutableStateOf(false)
    abstract fun onConnectedDevice(device: BluetoothDevice, deviceType: String)
    abstract fun onConnectDeviceClick(deviceType: String)
    abstract fun onScanDevice(onScanResult: (BluetoothDevice) -> Unit, onTimeOut: () -> Unit)
    abstract fun setVibration(enabled: Boolean)
    abstract fun setFindDevice(enabled: Boolean)
    abstract fun setVibrationAngle(angle: Int)
    abstract fun setVibrationFrequency(frequency: Int)
    abstract fun gravityStartListening()
    abstract fun gravityStopListening()
    abstract suspend fun onBendNeckCalibrating(): Boolean
    abstract suspend fun onHeadUpCalibrating(): Boolean
}

package org.velsaren.ineck.bluetooth

import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.DeviceScreenEvent

/**
 * A device setting changed on the device settings screen. It is applied through the device screen's
 * event, which sends it to the connected device (DeviceRepository) and keeps it in DeviceConfig.
 */
class BleCommand private constructor(internal val send: (DeviceScreenEvent) -> Unit) {
    companion object {
        /** Posture vibration alert on or off. */
        fun vibration(enabled: Boolean) = BleCommand { it.setVibration(enabled) }

        /** Find device: vibrate repeatedly while on. */
        fun findDevice(enabled: Boolean) = BleCommand { it.setFindDevice(enabled) }

        /** The angle, in degrees, at which the vibration alert starts. */
        fun vibrationDelayAngle(angle: Int) = BleCommand { it.setVibrationAngle(angle) }

        /** The seconds between alert vibrations. */
        fun vibrationDelay(seconds: Int) = BleCommand { it.setVibrationFrequency(seconds) }
    }
}

/**
 * Sends the command [command] builds to the connected device.
 */
fun MainViewModel.sendCommand(command: () -> BleCommand) {
    command().send(deviceScreen)
}

package org.velsaren.ineck.bluetooth

import java.util.UUID

/**
 * The GATT service of the AIH posture device and its characteristics, one per command
 * (the protocol is described at the top of DeviceRepository).
 */
object DeviceUUID {
    /** The device's service; also the scan filter. */
    val serviceUUID: UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb")

    val version: UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb")
    val sn: UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")
    val power: UUID = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb")
    val time: UUID = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb")
    val angle: UUID = UUID.fromString("0000ff05-0000-1000-8000-00805f9b34fb")
    val history: UUID = UUID.fromString("0000ff06-0000-1000-8000-00805f9b34fb")
    val vibration: UUID = UUID.fromString("0000ff07-0000-1000-8000-00805f9b34fb")
    val vibrationAngle: UUID = UUID.fromString("0000ff08-0000-1000-8000-00805f9b34fb")
    val vibrationFrequency: UUID = UUID.fromString("0000ff09-0000-1000-8000-00805f9b34fb")
    val vibrate: UUID = UUID.fromString("0000ff0a-0000-1000-8000-00805f9b34fb")
    val calibration: UUID = UUID.fromString("0000ff0b-0000-1000-8000-00805f9b34fb")
    val deviceType: UUID = UUID.fromString("0000ff0c-0000-1000-8000-00805f9b34fb")

    /** Client Characteristic Configuration descriptor: enables notifications on the device. */
    val clientConfig: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
}

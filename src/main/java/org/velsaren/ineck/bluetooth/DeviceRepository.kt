package org.velsaren.ineck.bluetooth

import org.velsaren.ineck.model.DeviceType

/*
 * The AIH posture device protocol, over the GATT connection BluetoothService holds.
 *
 * One GATT service (DeviceUUID.serviceUUID, 0000ff00-0000-1000-8000-00805f9b34fb, advertised; the app
 * scans for it) with one characteristic per command, 0000ffXX-0000-1000-8000-00805f9b34fb.
 * Commands are written (with response) as hex strings turned into bytes (BluetoothService.hexToByteArray);
 * multi-byte numbers are big-endian; angles are signed bytes in degrees. The app sends one GATT operation
 * at a time, the next when the previous one's callback has come.
 *
 *  ff01 version             read    ASCII firmware version, e.g. "6.0.6" (the app asks for a DFU otherwise)
 *  ff02 sn                  read    ASCII serial number
 *  ff03 power               read    1 byte: battery level 0..100 (%)
 *  ff04 time                write   4 bytes: current time, epoch seconds (uint32)
 *  ff05 angle               notify  3 bytes: primary angle (int8, raw bend from the calibrated zero),
 *                                   angle (int8, the posture angle shown and saved),
 *                                   max angle (int8, the largest bend seen since the second calibration)
 *                                   The app stamps each notification with its own clock (ms).
 *  ff06 history             write   01 = send the angles stored while offline;
 *                           notify  the device answers with records of 5 bytes each, any number of records
 *                                   per notification: angle (int8), epoch seconds (uint32)
 *  ff07 vibration           write   1 byte: 01 = posture vibration alert on, 00 = off
 *  ff08 vibration angle     write   1 byte: alert angle in degrees (1..90)
 *  ff09 vibration frequency write   1 byte: seconds between alert vibrations (1..60)
 *  ff0a vibrate             write   01 = vibrate once now (find device)
 *  ff0b calibration         write   01 = first calibration (head up: set the zero angle),
 *                                   02 = second calibration (neck bent: keep the max angle)
 *  ff0c device type         write   1 byte: DeviceType ordinal (1 = aiNeck, 3 = aiBack), how it is worn
 *
 * Notifications (ff05, ff06) are enabled on the device through their 0x2902 descriptor when the services
 * are discovered.
 */
class DeviceRepository(private val service: BluetoothService) {

    var deviceType: DeviceType = DeviceType.None
        set(value) {
            field = value
            service.write(DeviceUUID.deviceType, "%02x".format(value.ordinal))
        }

    fun getVersion(callback: (String) -> Unit) {
        service.read(DeviceUUID.version) { callback(String(it, Charsets.US_ASCII).trimEnd('\u0000')) }
    }

    fun getSN(callback: (String) -> Unit) {
        service.read(DeviceUUID.sn) { callback(String(it, Charsets.US_ASCII).trimEnd('\u0000')) }
    }

    fun getPower(callback: (Int) -> Unit) {
        service.read(DeviceUUID.power) { callback(it[0].toInt() and 0xFF) }
    }

    /**
     * Asks for the angles the device stored while it was not connected; [callback] gets each record,
     * time in milliseconds.
     */
    fun getLocalAngle(callback: (angle: Int, time: Long) -> Unit) {
        service.write(DeviceUUID.history, "01") { bytes ->
            for (i in 0 until bytes.size / 5) {
                val offset = i * 5
                var seconds = 0L
                for (j in 1..4) {
                    seconds = (seconds shl 8) or (bytes[offset + j].toLong() and 0xFF)
                }
                callback(bytes[offset].toInt(), seconds * 1000)
            }
        }
    }

    fun setOnAngleChangedListener(listener: (primaryAngle: Int, angle: Int, maxAngle: Byte, time: Long) -> Unit) {
        service.onAngleChanged = listener
    }

    fun setCurrentTime() {
        service.write(DeviceUUID.time, "%08x".format(System.currentTimeMillis() / 1000))
    }

    fun vibrate() {
        service.write(DeviceUUID.vibrate, "01")
    }

    fun setVibration(enabled: Boolean) {
        service.write(DeviceUUID.vibration, if (enabled) "01" else "00")
    }

    fun setVibrationAngle(angle: Int) {
        service.write(DeviceUUID.vibrationAngle, "%02x".format(angle))
    }

    fun setVibrationFrequency(frequency: Int) {
        service.write(DeviceUUID.vibrationFrequency, "%02x".format(frequency))
    }

    fun startFirstCalibration() {
        service.write(DeviceUUID.calibration, "01")
    }

    fun startSecondCalibration() {
        service.write(DeviceUUID.calibration, "02")
    }
}

/*
 * Test stand-in (stubs/device): the AIH posture device, which is not rebuilt. It answers the protocol the app's
 * DeviceRepository writes (the table at the top of bluetooth/DeviceRepository.kt) over Robolectric's Bluetooth
 * shadows: it advertises DeviceUUID.serviceUUID to the LE scanner, and when the app connects (connectGatt) it
 * offers the GATT service, answers reads (version, SN, power), records every write, answers the history
 * request with its stored records and delivers angle notifications once the app has enabled them.
 */
package org.velsaren.ineck.stubs.device

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_WRITE
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.UUID
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import org.velsaren.ineck.bluetooth.DeviceUUID

class PostureDevice(
    val address: String = "C0:FF:EE:00:00:01",
    val name: String = "AIH-iNeck",
    var version: String = "6.0.6",
    var sn: String = "AIH20240001",
    var power: Int = 80,
) {
    /** One write the app made: the characteristic and the bytes. */
    class Write(val uuid: UUID, val bytes: ByteArray)

    /** Every characteristic write, in order. */
    val writes: MutableList<Write> = mutableListOf()

    /** The angles stored while offline, sent on the history request: (angle, epoch seconds). */
    var history: List<Pair<Int, Long>> = emptyList()

    /** Characteristics whose notifications the app has enabled (0x2902 written). */
    val notifying: MutableSet<UUID> = mutableSetOf()

    var gatt: BluetoothGatt? = null
        private set

    private lateinit var appCallback: BluetoothGattCallback
    private val main = Handler(Looper.getMainLooper())
    private val service = BluetoothGattService(DeviceUUID.serviceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)

    init {
        listOf(DeviceUUID.version, DeviceUUID.sn, DeviceUUID.power).forEach { add(it, PROPERTY_READ) }
        listOf(
            DeviceUUID.time, DeviceUUID.vibration, DeviceUUID.vibrationAngle, DeviceUUID.vibrationFrequency,
            DeviceUUID.vibrate, DeviceUUID.calibration, DeviceUUID.deviceType,
        ).forEach { add(it, PROPERTY_WRITE) }
        add(DeviceUUID.angle, PROPERTY_NOTIFY)
        add(DeviceUUID.history, PROPERTY_WRITE or PROPERTY_NOTIFY)
    }

    private fun add(uuid: UUID, properties: Int) {
        val characteristic = BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE)
        if (properties and PROPERTY_NOTIFY != 0) {
            characteristic.addDescriptor(BluetoothGattDescriptor(DeviceUUID.clientConfig, BluetoothGattDescriptor.PERMISSION_WRITE))
        }
        service.addCharacteristic(characteristic)
    }

    private fun characteristic(uuid: UUID) = service.getCharacteristic(uuid)

    /** Switches the phone's Bluetooth on and puts this device in range: scans see it, connectGatt reaches it. */
    fun switchOn(context: Context) {
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setEnabled(true)
        val device: BluetoothDevice = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setGattConnectionInterceptor { connect(it) }
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -50, 0L))
    }

    /** Flags, the complete list of 16-bit service UUIDs (0xff00) and the complete local name. */
    private fun advertisement(): ByteArray {
        val uuid16 = (DeviceUUID.serviceUUID.mostSignificantBits ushr 32).toInt() and 0xFFFF
        val nameBytes = name.toByteArray(Charsets.US_ASCII)
        return byteArrayOf(2, 0x01, 0x06, 3, 0x03, (uuid16 and 0xFF).toByte(), (uuid16 shr 8).toByte(), (nameBytes.size + 1).toByte(), 0x09) + nameBytes
    }

    private fun connect(newGatt: BluetoothGatt) {
        gatt = newGatt
        val shadow = Shadow.extract<ShadowBluetoothGatt>(newGatt)
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(characteristic(DeviceUUID.angle))
        shadow.allowCharacteristicNotification(characteristic(DeviceUUID.history))
        appCallback = shadow.gattCallback
        shadow.setGattCallback(Answering())
        characteristic(DeviceUUID.version).value = version.toByteArray(Charsets.US_ASCII)
        characteristic(DeviceUUID.sn).value = sn.toByteArray(Charsets.US_ASCII)
        characteristic(DeviceUUID.power).value = byteArrayOf(power.toByte())
        // the link comes up a moment later, as a real connection does
        main.post { newGatt.connect() }
    }

    /** The device's side of the link: sees the app's writes, then hands each callback on to the app. */
    private inner class Answering : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            appCallback.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = appCallback.onServicesDiscovered(gatt, status)

        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            appCallback.onCharacteristicRead(gatt, characteristic, value, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            writes.add(Write(characteristic.uuid, characteristic.value.copyOf()))
            if (characteristic.uuid == DeviceUUID.history && characteristic.value.contentEquals(byteArrayOf(1))) {
                main.post { sendHistory() }
            }
            appCallback.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            if (descriptor.value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(descriptor.characteristic.uuid)
            }
            appCallback.onDescriptorWrite(gatt, descriptor, status)
        }
    }

    private fun sendHistory() {
        val bytes = history.flatMap { (angle, seconds) ->
            listOf(angle.toByte()) + (3 downTo 0).map { (seconds shr (it * 8)).toByte() }
        }.toByteArray()
        notify(DeviceUUID.history, bytes)
    }

    /** A live angle notification (ff05): primary angle, angle, max angle. */
    fun sendAngle(primaryAngle: Int, angle: Int, maxAngle: Int) =
        notify(DeviceUUID.angle, byteArrayOf(primaryAngle.toByte(), angle.toByte(), maxAngle.toByte()))

    private fun notify(uuid: UUID, bytes: ByteArray) {
        val gatt = gatt ?: return
        if (uuid !in notifying) return
        val characteristic = characteristic(uuid)
        characteristic.value = bytes
        appCallback.onCharacteristicChanged(gatt, characteristic, bytes)
    }

    /** The bytes last written to [uuid], or null. */
    fun lastWrite(uuid: UUID): ByteArray? = writes.lastOrNull { it.uuid == uuid }?.bytes

    /** The device goes out of range: the link drops. */
    fun goAway() {
        gatt?.let { appCallback.onConnectionStateChange(it, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED) }
    }
}

/*
 * Writes a hex string, converted to bytes, to a GATT characteristic on the service's connection.
 * When a reply callback is given, it first enables notifications and stores the callback in
 * callbackMap under callbackUUID. The write call depends on the API level.
 */
package org.velsaren.ineck.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Build
import android.util.Log
import java.util.UUID

internal class BluetoothServiceWriteClosure(
    private val callback: ((ByteArray) -> Unit)?,
    private val bluetoothService: BluetoothService,
    private val hexValue: String,
    private val callbackUUID: UUID
) : (BluetoothGattCharacteristic) -> Unit {
    override fun invoke(characteristic: BluetoothGattCharacteristic) {
        Log.d("mytag", "write: ")
        // The callback is stored in callbackMap even when bluetoothGatt is null and the
        // notification call is skipped.
        callback?.let {
            bluetoothService.apply {
                bluetoothGatt?.setCharacteristicNotification(
                    characteristic,
                    true
                )
                callbackMap.put(callbackUUID, it)
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            bluetoothService.bluetoothGatt?.writeCharacteristic(
                characteristic,
                bluetoothService.hexToByteArray(hexValue),
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            )
        } else {
            // Below API 33 the write reads its value and write type from the characteristic
            // object, so both must be set before writeCharacteristic.
            characteristic.value = bluetoothService.hexToByteArray(hexValue)
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            bluetoothService.bluetoothGatt?.writeCharacteristic(characteristic)
        }
    }
}

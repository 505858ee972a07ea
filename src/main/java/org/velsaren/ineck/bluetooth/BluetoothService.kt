/*
 * Keeps one BLE connection to the device inside a foreground service and lets only one GATT
 * operation run at a time. LocalBinder gives clients the shared DeviceRepository and connGatt. The
 * GATT callback discovers the services, subscribes to each notifying characteristic of the device
 * service, and reports connection changes. Reads, writes and notification subscriptions all go
 * into one FIFO of closures. Each read, write or descriptor-write completion pops the next
 * closure, and a disconnect or a new connGatt clears the FIFO. Results reach listeners through
 * serviceScope on Dispatchers.Main, because GATT callbacks arrive on binder threads.
 */
package org.velsaren.ineck.bluetooth

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.ServiceCompat
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.velsaren.ineck.R

/**
 * Foreground service holding the GATT connection to the device. Commands go through [write] and [read]
 * one at a time (GATT allows one outstanding operation); replies and notifications go to the callbacks
 * in [callbackMap] by characteristic, live angles to [onAngleChanged]. Callbacks run on the main thread.
 */
@SuppressLint("MissingPermission")
class BluetoothService : Service() {

    /**
     * SupervisorJob stops one failing listener from cancelling later deliveries. onDestroy cancels
     * the scope, so results that arrive after that are not delivered.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Null between a disconnect and the next connGatt. Queued operations look up their
     * characteristic through this field when they run, not when they are queued.
     */
    var bluetoothGatt: BluetoothGatt? = null

    /**
     * Holds one callback per characteristic UUID, so a newer entry for the same UUID replaces the
     * older one. onCharacteristicRead removes the entry it uses, while notification lookups leave
     * theirs in place. The map is a ConcurrentHashMap because entries are set and read on GATT
     * threads and removed on others.
     */
    val callbackMap: MutableMap<UUID, (ByteArray) -> Unit> = ConcurrentHashMap()

    /**
     * connGatt replaces this listener each time it is called. It receives (status, newState) on
     * the main thread.
     */
    var onConnectionStateChange: (Int, Int) -> Unit = BluetoothServiceOnConnectionStateChangeClosure

    /**
     * Fed only by ff05 notifications. DeviceRepository.setOnAngleChangedListener replaces it.
     */
    var onAngleChanged: (Int, Int, Byte, Long) -> Unit = BluetoothServiceOnAngleChangedClosure

    /**
     * Guarded by synchronized(operations) together with operationRunning. enqueue runs on callers'
     * threads, while nextOperation runs on GATT callback threads.
     */
    private val operations = ArrayDeque<() -> Unit>()

    /**
     * Becomes true when an operation is queued onto an idle queue. Stays true until nextOperation
     * finds the queue empty. While it is true, enqueue only appends.
     */
    private var operationRunning = false

    inner class LocalBinder : Binder() {
        /**
         * Built once per binder, and onBind always returns the same binder, so every bound client
         * shares this repository.
         */
        val deviceRepository = DeviceRepository(this@BluetoothService)

        fun connGatt(device: BluetoothDevice, onConnectionStateChange: (status: Int, newState: Int) -> Unit) {
            this@BluetoothService.onConnectionStateChange = onConnectionStateChange
            // The old connection is closed and its queue cleared first. Otherwise an operation
            // waiting on the old connection would hold the queue forever for a callback that never
            // comes.
            bluetoothGatt?.close()
            clearOperations()
            // autoConnect false makes a direct attempt. TRANSPORT_LE forces a Bluetooth LE link.
            bluetoothGatt = device.connectGatt(this@BluetoothService, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        }
    }

    private val binder = LocalBinder()

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            Log.d("mytag", "onConnectionStateChange: $status $newState")
            // Nothing is reported on connect. Listeners first see STATE_CONNECTED from
            // onServicesDiscovered, once the characteristics can be looked up.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
                return
            }
            // The field is cleared only if it still holds this connection. This way a late
            // disconnect from an old GATT does not wipe a newer connection made by connGatt.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt.close()
                if (bluetoothGatt == gatt) bluetoothGatt = null
                clearOperations()
            }
            // Any state other than a successful connect reaches the listener, including connected
            // with an error status.
            serviceScope.launch(block = BluetoothServiceServiceScopeClosure {
                onConnectionStateChange(status, newState)
            })
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Subscriptions are queued, so the STATE_CONNECTED report below can reach the listener
            // before the descriptor writes finish. Commands sent at that point wait behind the
            // descriptor writes.
            gatt.getService(DeviceUUID.serviceUUID)?.characteristics?.forEach { characteristic ->
                if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
                    enableNotification(characteristic)
                }
            }
            serviceScope.launch(block = BluetoothServiceServiceScopeClosure {
                onConnectionStateChange(status, BluetoothProfile.STATE_CONNECTED)
            })
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val value = characteristic.value ?: return
            serviceScope.launch(block = BluetoothServiceServiceScopeClosure {
                // Angle notifications skip callbackMap. Bytes are signed, so a raw 0xF6 gives -10
                // degrees, and at least three bytes are expected.
                if (characteristic.uuid == DeviceUUID.angle) {
                    onAngleChanged(value[0].toInt(), value[1].toInt(), value[2], System.currentTimeMillis())
                } else {
                    callbackMap[characteristic.uuid]?.invoke(value)
                }
            })
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val value = characteristic.value
            // Removed whatever the status, so a failed read never calls its callback and leaves no
            // stale entry behind.
            val callback = callbackMap.remove(characteristic.uuid)
            if (status == BluetoothGatt.GATT_SUCCESS && value != null && callback != null) {
                serviceScope.launch(block = BluetoothServiceServiceScopeClosure { callback(value) })
            }
            // Every completion, success or failure, advances the queue. Without this call the
            // queue stays marked running and nothing more is sent.
            nextOperation()
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            nextOperation()
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            nextOperation()
        }
    }

    /**
     * The service goes to the foreground as soon as it is created. The channel exists only on O
     * and later, and the connected-device service type is passed only on Q and later.
     */
    override fun onCreate() {
        super.onCreate()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel("bluetooth", "BluetoothService", NotificationManager.IMPORTANCE_MIN)
            )
            Notification.Builder(applicationContext, "bluetooth")
        } else {
            Notification.Builder(applicationContext)
        }
        val notification = builder
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(getString(R.string.app_name))
            .build()
        ServiceCompat.startForeground(
            this,
            12345,
            notification,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE else 0
        )
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        super.onDestroy()
        // close follows disconnect at once and the field is cleared, so this connection's
        // disconnect callback does not reach listeners.
        bluetoothGatt?.disconnect()
        bluetoothGatt?.close()
        bluetoothGatt = null
        serviceScope.cancel()
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    /**
     * Writes [hexValue] to the characteristic [uuid]; [callback] gets the device's notifications on it.
     */
    fun write(uuid: UUID, hexValue: String, callback: ((ByteArray) -> Unit)? = null) {
        // Only queued here. The write happens when the operation reaches the head of the queue and
        // its characteristic exists.
        enqueue(uuid, BluetoothServiceWriteClosure(callback, this, hexValue, uuid))
    }

    /**
     * Reads the characteristic [uuid]; [callback] gets its value.
     */
    fun read(uuid: UUID, callback: (ByteArray) -> Unit = BluetoothServiceReadClosure) {
        // The callback is set only when the read runs. Because operations are serial, an earlier
        // read of the same UUID has already completed and removed its own callback by then.
        enqueue(uuid) { characteristic ->
            callbackMap[uuid] = callback
            bluetoothGatt?.readCharacteristic(characteristic)
        }
    }

    /**
     * Each two hex digits become one byte: "01ff" gives [1, -1]. An odd trailing digit is dropped,
     * and non-hex text throws NumberFormatException.
     */
    fun hexToByteArray(hex: String): ByteArray {
        return ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    private fun enableNotification(characteristic: BluetoothGattCharacteristic) {
        // Local routing of notifications is switched on at once. The 0x2902 write that tells the
        // device is queued. With no such descriptor, only the local part is done.
        bluetoothGatt?.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(DeviceUUID.clientConfig) ?: return
        enqueue(characteristic.uuid) {
            // API 33 and later take the value as an argument. Older versions send the value stored
            // on the descriptor.
            if (Build.VERSION.SDK_INT >= 33) {
                bluetoothGatt?.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            } else {
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                bluetoothGatt?.writeDescriptor(descriptor)
            }
        }
    }

    /**
     * Queues an operation on the characteristic [uuid]; it runs when the previous one has finished.
     */
    private fun enqueue(uuid: UUID, operation: (BluetoothGattCharacteristic) -> Unit) {
        // The wrapper looks up the characteristic against the GATT current at run time. If the
        // service or characteristic is missing, it moves straight on to the next operation instead
        // of stalling.
        val idle = synchronized(operations) {
            operations.addLast {
                val characteristic = bluetoothGatt?.getService(DeviceUUID.serviceUUID)?.getCharacteristic(uuid)
                if (characteristic == null) {
                    nextOperation()
                } else {
                    operation(characteristic)
                }
            }
            // Idle is read and running is claimed under the same lock, so when two threads enqueue
            // at once, only one starts the queue.
            val idle = !operationRunning
            operationRunning = true
            idle
        }
        // Called outside the lock. nextOperation takes the lock itself and runs the GATT call
        // without holding it.
        if (idle) nextOperation()
    }

    /** Drops the queue of a connection that is gone: its outstanding operation will never report back. */
    private fun clearOperations() {
        synchronized(operations) {
            operations.clear()
            operationRunning = false
        }
    }

    /**
     * Pops the head and runs it outside the lock. If the queue is empty, it marks the queue idle
     * so the next enqueue starts it. Called after each completion and for skipped operations.
     */
    private fun nextOperation() {
        val operation = synchronized(operations) {
            val next = operations.removeFirstOrNull()
            operationRunning = next != null
            next
        }
        operation?.invoke()
    }
}

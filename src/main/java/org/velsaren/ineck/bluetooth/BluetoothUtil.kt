/*
 * Drives the app's link to a Bluetooth LE device: it requests runtime permissions, asks the user
 * to enable Bluetooth, and runs a 10-second scan filtered by service UUID. It then starts and
 * binds BluetoothService to connect GATT, can launch a DFU firmware update, and tears down. The
 * service connection, the binder's deviceRepository and the device address are shared state. They
 * are only filled once connectGatt's binding completes, which updateDFU relies on for address and
 * close relies on to do anything.
 */
package org.velsaren.ineck.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import no.nordicsemi.android.dfu.DfuServiceInitiator
import org.velsaren.ineck.R
import org.velsaren.ineck.Services.DFUService
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.util.ActivityResultUtils
import org.velsaren.ineck.util.AppCoroutineScope

class BluetoothUtil {
    /**
     * This is null when the system provides no BluetoothManager. Each method below checks for that
     * case.
     */
    private val bluetoothAdapter =
        ContextCompat.getSystemService(baseApplication, BluetoothManager::class.java)?.adapter
    var deviceRepository: DeviceRepository? = null

    var serviceConnection: ServiceConnection? = null
    var address = ""

    /**
     * the permission that should confirm before start scanning
     */
    fun checkPermissions(onAllGranted: () -> Unit) {
        // With no adapter this returns without calling onAllGranted, so the caller gets no
        // callback.
        if (bluetoothAdapter == null) {
            return
        }
        // Below Android 12, BLE scanning is gated by location permissions. From Android 12 on, it
        // needs the dedicated scan and connect permissions.
        val itemArray = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        }
        ActivityResultUtils.requestPermissions(itemArray, onAllGranted, PermissionGrantedHandler)
    }

    fun checkBluetoothEnable(onBluetoothOpened: () -> Unit) {
        // With a null adapter this falls through to onBluetoothOpened at once. If the user
        // declines the enable prompt, the callback is never called.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            ActivityResultUtils.startActivity(intent) { resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) {
                    onBluetoothOpened()
                }
            }
        } else {
            onBluetoothOpened()
        }
    }

    /**
     * Start scan for 10 seconds
     */
    fun scanDevice(onScanResult: (BluetoothDevice) -> Unit, onTimeOut: () -> Unit): Job {
        // The returned Job lets the caller cancel early. Cancelling during the delay still stops
        // the scan in the finally block, but skips onTimeOut.
        return AppCoroutineScope.scope.launch {
            val scanCallback = object : ScanCallback() {
                override fun onScanResult(
                    callbackType: Int,
                    result: ScanResult
                ) {
                    super.onScanResult(callbackType, result)
                    // This can fire many times, including for the same device, and no
                    // deduplication is done here.
                    onScanResult(result.device)
                }
            }
            val scanSettings = ScanSettings.Builder().setScanMode(
                ScanSettings.SCAN_MODE_BALANCED
            ).build()
            val scanFilters = listOf(
                ScanFilter.Builder().setServiceUuid(ParcelUuid(DeviceUUID.serviceUUID)).build()
            )
            // If the adapter or its LE scanner is null, the coroutine ends at once without calling
            // either callback.
            bluetoothAdapter?.bluetoothLeScanner?.let { scanner ->
                scanner.startScan(scanFilters, scanSettings, scanCallback)
                try {
                    delay(10_000)
                } finally {
                    scanner.stopScan(scanCallback)
                }
                onTimeOut()
            }
        }
    }

    fun connectGatt(device: BluetoothDevice, onConnectionStateChange: (Int, Int) -> Unit) {
        val intent = Intent(activity, BluetoothService::class.java)
        // Starting the service, and not only binding it, keeps it alive independently of the
        // binding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent)
        } else {
            activity.startService(intent)
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // This runs asynchronously after bindService returns. The cast assumes the
                // service's binder is a LocalBinder.
                address = device.address
                (service as BluetoothService.LocalBinder).apply {
                    this@BluetoothUtil.deviceRepository = this.deviceRepository
                    connGatt(device, onConnectionStateChange)
                }
            }

            // Android calls this only when the service is lost unexpectedly, not on unbindService,
            // so close clears the same state itself.
            override fun onServiceDisconnected(name: ComponentName) {
                deviceRepository = null
                serviceConnection = null
            }
        }
        activity.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun updateDFU() {
        // The target is the address of the last connected device. The firmware comes from a
        // bundled raw zip.
        val starter = DfuServiceInitiator(address)
            .setKeepBond(false)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
            .setPrepareDataObjectDelay(300L)
            .setZip(R.raw.ineck6_0_6)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O, the DFU notification channel must exist before the DFU service posts
            // its notification.
            DfuServiceInitiator.createDfuNotificationChannel(activity)
        }
        starter.start(activity, DFUService::class.java)
    }

    fun close() {
        // This does nothing unless connectGatt has set a connection. Because the service was also
        // started, unbinding alone would not stop it, so stopService follows.
        serviceConnection?.let {
            deviceRepository = null
            activity.unbindService(it)
            activity.stopService(Intent(activity, BluetoothService::class.java))
            serviceConnection = null
        }
    }
}

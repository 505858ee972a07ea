/*
 * Runs Bluetooth LE scanning and GATT connections for the app's wearable devices. startScan builds
 * service-UUID filters from the device objects and starts a low-latency scan. scanCallback adds
 * each newly seen address to the DeviceScanner list and refreshes its adapter, and stopScan ends
 * the scan. The shared flag BluetoothBackground.isConnected marks a scan in progress: startScan
 * sets it and refuses to start while it is set, the callback ignores results while it is clear,
 * and stopScan clears it. connectGatt keeps a device's GATT handle in slot 0 of its gatts array,
 * and disconnectGatt and discoverServices act on that slot.
 */
package org.velsaren.ineck.Services

import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.ParcelUuid
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import app.common.core.bluetooth.BluetoothDeviceModel
import app.common.core.bluetooth.devices.IBackDevice
import app.common.core.bluetooth.devices.INeckDevice
import app.common.core.enums.DeviceType
import app.common.core.language.LanguageStrings
import app.common.core.ui.main.DeviceScanner

import org.velsaren.ineck.R
import org.velsaren.ineck.Utils.BluetoothBackground

class BluetoothLeService : Service() {
    private val handler = Handler()

    private val service = this

    private val tag = BluetoothLeService::class.java.simpleName

    /**
     * Must be assigned before startScan runs, because it shows both the toast and the
     * enable-Bluetooth request; reading it unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var mBottomNavActivity: FragmentActivity

    /**
     * While this is null, or its scanning flag is not true, the callback drops every result.
     */
    var deviceScanner: DeviceScanner? = null

    var bluetoothManager: BluetoothManager? = null
    /**
     * Not assigned in this class, yet startScan and stopScan dereference the adapter and scanner
     * with !!, so both must be set from outside first.
     */
    var bluetoothAdapter: BluetoothAdapter? = null
    var bluetoothLeScanner: BluetoothLeScanner? = null

    /**
     * These supply the GATT arrays, callbacks, connect flags and service UUIDs; any branch that
     * uses them throws NullPointerException when the matching one is null.
     */
    var iNeckDevice: INeckDevice? = null
    var iBackDevice: IBackDevice? = null

    /**
     * Lazy, so getSharedPreferences runs only after the service's base context is attached;
     * LocationService opens the same file name.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        getSharedPreferences("org.velsaren.ineck.sharedprefs", (Context.MODE_PRIVATE))
    }

    /**
     * One editor is created and reused, so the putString and apply calls in disconnectDevice both
     * work on that same editor.
     */
    private val prefsEditor: SharedPreferences.Editor by lazy {
        getPreferences().edit()
    }

    private val scanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            if (BluetoothBackground.isConnected) {
                // Deduplicates by MAC address: if a listed device has address A, a later result
                // from A leaves isNewDevice false and nothing is added.
                if (deviceScanner?.scanning == true) {
                    var isNewDevice = true
                    for (device: BluetoothDeviceModel in deviceScanner!!.devices) {
                        if (device.device!!.address == result!!.device.address) {
                            isNewDevice = false
                        }
                    }

                    if (isNewDevice) {
                        deviceScanner!!.apply {
                            // When the scan record or its name is missing, the name falls back to
                            // an empty string; updateList runs before the adapter is told the data
                            // changed.
                            devices.add(BluetoothDeviceModel(result!!.device, result.scanRecord?.deviceName ?: "", result.rssi))
                            updateList()
                            listAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

        }
    }

    // Android Service setup
    inner class LocalBinder : Binder()
    private val binder = LocalBinder()

    override fun onBind(intent: Intent?): IBinder? = binder

    /**
     * Delegates to the default, which returns false, so onRebind is not called when clients bind
     * again.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }
    // End Android Service setup

    @SuppressLint("MissingPermission")
    fun connectDevice(device: BluetoothDeviceModel?, connect: Boolean) {

        if (device!!.device != null) {
            when (device.name) {
                getString(R.string.iNeck_name) -> {
                    if (connect) {
                        // Once connectAttempted is set, later calls for iNeck return without
                        // trying to connect.
                        if (!iNeckDevice!!.connectAttempted) {
                            connectGatt(iNeckDevice!!.gatts, iNeckDevice!!.gattCallback, device)
                            iNeckDevice!!.connectAttempted = true
                        }
                    }
                }
                getString(R.string.iBack_name) -> {

                }
                getString(R.string.iCardio_name) -> {

                }
                getString(R.string.iNeuro_name) -> {

                }
                getString(R.string.iJoint_name) -> {

                }
            }
        }

    }

    @SuppressLint("MissingPermission")
    fun connectGatt(bluetoothGattArray: Array<BluetoothGatt?>, gattCallback: BluetoothGattCallback, device: BluetoothDeviceModel?) {
        if (!device!!.connected) {
            if (bluetoothGattArray[0] == null) {
                // autoConnect is true, so Android waits for the device to come into range instead
                // of failing fast. Nothing happens if the device is already marked connected or
                // slot 0 is already filled.
                bluetoothGattArray[0] = device.device!!.connectGatt(this, true, gattCallback)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun disconnectDevice(device: BluetoothDeviceModel?) {
        when (device!!.name) {
            getString(R.string.iNeck_name) -> {
                disconnectGatt(iNeckDevice!!.gatts)
                // Clears the saved MAC entry for this device kind; apply writes the change
                // asynchronously.
                getPrefsEditor()?.putString(getString(R.string.pref_iNeck_mac_id), "")
                getPrefsEditor()?.apply()
            }
            getString(R.string.iBack_name) -> {
                disconnectGatt(iBackDevice!!.gatts)
                getPrefsEditor()?.putString(getString(R.string.pref_iBack_mac_id), "")
                getPrefsEditor()?.apply()
            }
            getString(R.string.iCardio_name) -> {

            }
            getString(R.string.iNeuro_name) -> {

            }
            getString(R.string.iJoint_name) -> {

            }
        }
    }

    @SuppressLint("MissingPermission")
    fun disconnectGatt(gatts: Array<BluetoothGatt?>) {
        if (gatts[0] != null) {
            Log.d(tag, "configureConnectButtons: disconnectAIHGatt disconnect click")
            gatts[0]!!.disconnect()
            println("SHOULDVE DISCONNECTED")
        }
    }

    @SuppressLint("MissingPermission")
    fun discoverServices(bluetoothGattArray: Array<BluetoothGatt?>) {
        // Needs both an adapter and an open handle in slot 0; otherwise the call does nothing.
        if (bluetoothAdapter != null) {
            if (bluetoothGattArray[0] != null) {
                bluetoothGattArray[0]?.discoverServices()
            }
        }
    }

    fun getPrefsEditor() = prefsEditor

    fun getPreferences() = sharedPrefs

    @SuppressLint("MissingPermission")
    fun startScan(aihDeviceEnum: DeviceType) {
        // No scan starts on this path; startScan must be called again after the user turns
        // Bluetooth on.
        if (!bluetoothAdapter!!.isEnabled) {
            // Ask the user to turn Bluetooth on (request code 1)
            mBottomNavActivity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1)
        } else {
            // Skips when a scan is already running or no device type is given, so a second call
            // cannot start an overlapping scan.
            if (!BluetoothBackground.isConnected && aihDeviceEnum != DeviceType.None) {
                // The toast text is looked up with the resource string as key; a missing entry
                // makes !! throw.
                Toast.makeText(mBottomNavActivity, LanguageStrings.displayedStrings[getString(R.string.toast_scanning)]!!, Toast.LENGTH_SHORT).show()
                val scanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
                val filters: MutableList<ScanFilter> = ArrayList()

                when (aihDeviceEnum) {
                    // Both UUID filters are added for either type, and Android reports any result
                    // that matches one filter. A scan started for iNeck therefore also finds iBack
                    // devices, and the reverse.
                    DeviceType.iNeck -> {
                        filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid(iNeckDevice!!.serviceUuid)).build())
                        filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid(iBackDevice!!.serviceUuid)).build())
                    }
                    DeviceType.iBack -> {
                        filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid(iNeckDevice!!.serviceUuid)).build())
                        filters.add(ScanFilter.Builder().setServiceUuid(ParcelUuid(iBackDevice!!.serviceUuid)).build())
                    }
                    DeviceType.iCardio -> {
                        TODO()
                    }
                    DeviceType.iNeuro -> {
                        TODO()
                    }
                    DeviceType.iJoint -> {
                        TODO()
                    }
                    else -> {
                    }
                }

                // The flag is raised before startScan so the callback accepts the very first
                // results.
                BluetoothBackground.isConnected = true
                bluetoothLeScanner?.startScan(filters, scanSettings, scanCallback)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Cleared first so the callback drops any result delivered while the scan is flushed and
        // stopped.
        BluetoothBackground.isConnected = false
        bluetoothLeScanner!!.flushPendingScanResults(scanCallback)
        bluetoothLeScanner!!.stopScan(scanCallback)
        bluetoothLeScanner!!.flushPendingScanResults(scanCallback)
    }

    companion object {
        const val DEVICE_TYPE_NONE = 0
        var connectExclusivityBoolean = ArrayList<Boolean>()
    }
}

/*
 * Runs the device screen's Bluetooth, calibration, vibration and gravity-sensor actions, writing
 * results into the shared deviceConfig. A connect click checks permissions and that Bluetooth is
 * enabled, then a closure continues. The GATT callback either records the device type and requests
 * the version, or tears down. Teardown cancels the animation, power and vibration jobs, closes the
 * link and resets type and angle. Calibration starts with onHeadUpCalibrating, which starts the
 * first calibration. onBendNeckCalibrating polls primaryAngle and then starts the second.
 */
package org.velsaren.ineck.viewmodel.impl

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import java.util.concurrent.atomic.AtomicReference

import kotlin.math.abs

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.velsaren.ineck.bluetooth.BluetoothUtil
import org.velsaren.ineck.bluetooth.DeviceRepository
import org.velsaren.ineck.database
import org.velsaren.ineck.model.DeviceConfig
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.sensor.GravitySensor
import org.velsaren.ineck.util.DialogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.MainViewModel
import org.velsaren.ineck.viewmodel.dao.DeviceScreenEvent

class DeviceScreenEventImpl(
    internal val viewModel: MainViewModel
) : DeviceScreenEvent() {


    var showPowerDialogVisibleState by mutableStateOf(false)

    /**
     * Job of the current animateToAngle run; it is cancelled before a new run starts and on
     * teardown.
     */
    private var animateScope: Job? = null

    /**
     * Job started by getPower; only teardown cancels it.
     */
    private var powerScope: Job? = null

    var bluetoothUtil = BluetoothUtil()

    val deviceConfig = DeviceConfig.loadByLocal()

    /**
     * Polled every 100 ms by onBendNeckCalibrating; nothing in this class writes it.
     */
    internal var primaryAngle = 0

    /**
     * Its absolute value becomes vibrationAngle after the second calibration.
     */
    internal var maxAngle = 0
    /**
     * Job started by vibrate(true); vibrate(false) and teardown cancel it.
     */
    private var vibrationScope: Job? = null

    /**
     * initSensor must run before gravityStartListening or gravityStopListening, or accessing this
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var gravitySensor: GravitySensor

    /**
     * Holds element 1 of each sensor reading and drops back to 0f when listening stops.
     */
    var verticalGravity = MutableStateFlow(0f)

    internal val angleDao by lazy { database.angleDao() }

    /**
     * Set to true on entering onBendNeckCalibrating and cleared once the vibration angle is
     * stored.
     */
    internal var calibrating = false

    var isSecondCalibratedSuccess by mutableStateOf(false)

    /**
     * Returns false when no device repository exists, so the calibration is not started.
     */
    override suspend fun onHeadUpCalibrating(): Boolean {
        delay(2000)
        bluetoothUtil.deviceRepository?.startFirstCalibration() ?: return false
        return true
    }

    override suspend fun onBendNeckCalibrating(): Boolean {
        calibrating = true
        // Count consecutive samples with the neck bent at least 15 degrees
        var num2 = 0
        // Needs 21 consecutive samples at or beyond ±15 degrees, about 2.1 s at 100 ms each. Any
        // smaller reading resets the count, and there is no timeout.
        while (true) {
            if (abs(primaryAngle) >= 15) {
                num2 += 1
                isSecondCalibratedSuccess = true
                if (num2 > 20) break
            } else {
                isSecondCalibratedSuccess = false
                num2 = 0
            }
            delay(100)
        }

        bluetoothUtil.deviceRepository?.startSecondCalibration() ?: return false

        // Example: a maxAngle of -32 stores a vibrationAngle of 32. The saveToLocal inside
        // setVibration below runs after this assignment.
        delay(500)
        deviceConfig.apply {
            vibrationAngle = abs(maxAngle)
        }

        calibrating = false

        setVibration(deviceConfig.isVibration)

        return true
    }

    /**
     * Does nothing without a repository. Otherwise it sends the angle, re-sends the stored
     * vibration switch, then saves the config.
     */
    override fun setVibrationAngle(angle: Int) {
        bluetoothUtil.deviceRepository?.let {
            it.setVibrationAngle(angle)
            it.setVibration(deviceConfig.isVibration)
            deviceConfig.vibrationAngle = angle
            deviceConfig.saveToLocal()
        }

    }

    /**
     * Works like setVibrationAngle: the device is sent its commands first, then the config is
     * saved.
     */
    override fun setVibrationFrequency(frequency: Int) {
        bluetoothUtil.deviceRepository?.let {
            it.setVibrationFrequency(frequency)
            it.setVibration(deviceConfig.isVibration)

            deviceConfig.vibrationFrequency = frequency
            deviceConfig.saveToLocal()
        }
    }

    /**
     * Unlike the other setters, this updates the flag without calling saveToLocal.
     */
    override fun setFindDevice(enabled: Boolean) {
        val deviceRepository = bluetoothUtil.deviceRepository ?: return
        vibrate(deviceRepository, enabled)
        deviceConfig.findDevice = enabled
    }

    override fun setVibration(enabled: Boolean) {
        bluetoothUtil.deviceRepository?.let {
            it.setVibration(enabled)

            deviceConfig.isVibration = enabled
            deviceConfig.saveToLocal()
        }
    }

    override fun onConnectDeviceClick(deviceType: String) {
        bluetoothUtil.checkPermissions {
            bluetoothUtil.checkBluetoothEnable(
                DeviceScreenEventImplOnConnectDeviceClickClosure1x1(this, deviceType)
            )
        }
    }

    override fun onScanDevice(
        onScanResult: (device: BluetoothDevice) -> Unit,
        onTimeOut: () -> Unit
    ) {
        bluetoothUtil.scanDevice(onScanResult, onTimeOut)
    }

    /**
     * Both timestamps start at 0 and are shared with the version closure across its callbacks.
     */
    override fun onConnectedDevice(device: BluetoothDevice, deviceType: String) {
        val lastUpdateTime = AtomicReference<Long?>(0L)
        val lastSaveTime = AtomicReference<Long?>(0L)
        DialogUtil.apply {
            showLoading()
            bluetoothUtil.connectGatt(device) { status, newState ->
                hideLoading()
                // Any non-success status, or any state other than connected, goes to the same
                // teardown.
                when (status) {
                    BluetoothGatt.GATT_SUCCESS -> {
                        when (newState) {
                            BluetoothProfile.STATE_CONNECTED -> {
                                viewModel.reportScreen.isHasConnected = true
                                SPUtil.putBoolean("ishasconnected", true)
                                deviceConfig.apply {
                                    // valueOf throws IllegalArgumentException when deviceType
                                    // names no DeviceType constant.
                                    this.deviceType = DeviceType.valueOf(deviceType)
                                }
                                viewModel.homeScreen.currentDeviceType =
                                    DeviceType.valueOf(deviceType)
                                bluetoothUtil.deviceRepository?.let { deviceRepository ->
                                    deviceRepository.getVersion(
                                        DeviceScreenEventImplOnConnectedDeviceClosure1x1x1(
                                            this@DeviceScreenEventImpl,
                                            deviceRepository,
                                            lastUpdateTime,
                                            lastSaveTime
                                        )
                                    )
                                }
                            }

                            else -> {
                                animateScope?.cancel()
                                powerScope?.cancel()
                                vibrationScope?.cancel()
                                bluetoothUtil.close()
                                deviceConfig.apply {
                                    this.deviceType = DeviceType.None
                                    this.angle = 0
                                }
                            }
                        }
                    }

                    else -> {
                        animateScope?.cancel()
                        powerScope?.cancel()
                        vibrationScope?.cancel()
                        bluetoothUtil.close()
                        deviceConfig.apply {
                            this.deviceType = DeviceType.None
                            this.angle = 0
                        }
                    }
                }
            }
        }
    }

    override fun initSensor(context: Context) {
        gravitySensor = GravitySensor(context)
    }

    override fun gravityStartListening() {
        gravitySensor.startListening()
        // The listener is attached after startListening, so readings that arrive before it is
        // attached are not captured.
        gravitySensor.setOnSensorValuesChangedListener {
            verticalGravity.update { _ ->
                it[1]
            }
        }
    }

    override fun gravityStopListening() {
        gravitySensor.stopListening()
        verticalGravity.update { 0f }
    }

    /**
     * Steps one degree per 30 ms, so going from 10 to 13 takes three steps, about 90 ms. Only one
     * of the two loops runs. Cancelling the previous job stops two animations from changing angle
     * at once.
     */
    internal fun animateToAngle(newAngle: Int) {
        animateScope?.cancel()
        animateScope = viewModel.viewModelScope.launch {
            while (deviceConfig.angle > newAngle) {
                deviceConfig.angle--
                delay(30)
            }
            while (deviceConfig.angle < newAngle) {
                deviceConfig.angle++
                delay(30)
            }
        }
    }

    /**
     * The previous powerScope is overwritten without being cancelled.
     */
    internal fun getPower(deviceRepository: DeviceRepository) {
        powerScope = viewModel.viewModelScope.launch(
            block = DeviceScreenEventImplGetPowerClosure(deviceRepository, this)
        )
    }

    /**
     * Enabling starts the vibrate closure in viewModelScope, and disabling cancels the last
     * started job.
     */
    private fun vibrate(deviceRepository: DeviceRepository, enabled: Boolean) {
        if (enabled) {
            vibrationScope = viewModel.viewModelScope.launch(
                block = DeviceScreenEventImplVibrateClosure(deviceRepository, this)
            )
        } else {
            vibrationScope?.cancel()
        }
    }

}

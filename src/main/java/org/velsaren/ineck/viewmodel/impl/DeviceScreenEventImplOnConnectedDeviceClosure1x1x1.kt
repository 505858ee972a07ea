/*
 * Callback run with the firmware version string after a device connects. For a supported version
 * it syncs the clock, stores locally recorded angles, starts power polling, routes by serial
 * number and registers a live angle listener. Two shared timestamps throttle that listener, so
 * animation and history saving each run at their own rate.
 */
package org.velsaren.ineck.viewmodel.impl

import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import org.velsaren.ineck.Screen
import org.velsaren.ineck.bluetooth.DeviceRepository
import org.velsaren.ineck.model.DeviceConfig
import org.velsaren.ineck.model.angles.Angle
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.util.popScreen
import org.velsaren.ineck.util.startScreen
import org.velsaren.ineck.viewmodel.user

internal class DeviceScreenEventImplOnConnectedDeviceClosure1x1x1(
    private val deviceScreenEvent: DeviceScreenEventImpl,
    private val deviceRepository: DeviceRepository,
    private val lastUpdateTime: AtomicReference<Long?>,
    private val lastSaveTime: AtomicReference<Long?>
) : (String) -> Unit {
    override fun invoke(version: String) {
        Log.d("mytag", "getVersion: $version")
        deviceScreenEvent.deviceConfig.version = version
        // Only firmware 6.0.6 is handled here; anything else asks for an update
        if (version == "6.0.6") {
            // Copies the configured device type onto the repository before any request is issued.
            deviceRepository.deviceType = deviceScreenEvent.deviceConfig.deviceType
            deviceRepository.setCurrentTime()
            // Stored angles use the history device type, and time is divided by 1000, so 125000
            // becomes 125.
            deviceRepository.getLocalAngle { angle: Int, time: Long ->
                val entity = Angle(
                    0,
                    user.uuid,
                    angle,
                    DeviceConfig.getHistoryDeviceType().name,
                    time / 1000
                )
                deviceScreenEvent.angleDao.add(entity)
            }
            deviceScreenEvent.getPower(deviceRepository)
            deviceRepository.getSN { sn: String ->
                Log.d("mytag", "getSN: $sn")
                deviceScreenEvent.deviceConfig.s_n = sn
                // The serial number doubles as the preference key: a stored true sends the user
                // straight to the main screen with the recalibration dialog open, otherwise to
                // formatting.
                val formatted = SPUtil.getBoolean(deviceScreenEvent.deviceConfig.s_n, false)
                if (formatted) {
                    deviceScreenEvent.viewModel.pageIndex = 1
                    popScreen(Screen.Main.route)
                    deviceScreenEvent.viewModel.homeScreen.recalibrationDialogVisible = true
                } else {
                    startScreen(Screen.FormatDevice.route, true)
                }
            }
            deviceRepository.setOnAngleChangedListener { primaryAngle: Int, angle: Int, maxAngle: Byte, time: Long ->
                if (deviceScreenEvent.calibrating) {
                    deviceScreenEvent.primaryAngle = primaryAngle
                    deviceScreenEvent.maxAngle = maxAngle.toInt()
                }
                LogUtil.i("device get angle: $angle")

                // Both timestamps must be non-null before the listener fires, or !! throws. With
                // the last update at 1000, a reading at 1101 animates and one at 1100 does not.
                if (time - lastUpdateTime.get()!! > 100) {
                    lastUpdateTime.set(time)
                    deviceScreenEvent.animateToAngle(angle)
                }

                // Uses >= unlike the > above, so a reading exactly 10000 later is saved, tagged
                // with the current device type rather than the history type.
                if (time - lastSaveTime.get()!! >= 10000) {
                    lastSaveTime.set(time)
                    val history = Angle(
                        0,
                        user.uuid,
                        angle,
                        deviceScreenEvent.deviceConfig.deviceType.name,
                        time / 1000
                    )
                    deviceScreenEvent.angleDao.add(history)
                }
            }
        } else {
            deviceScreenEvent.updateDialogVisible = true
        }
    }
}

/*
 * Runs the app against the simulated BLE posture device from PairedDeviceSteps. Each test pairs it
 * through the scan screen and then follows one device flow. Assertions check the bytes the app
 * writes to the device's characteristics, keyed by DeviceUUID. They also check what the app reads
 * back into the shared device config and the preferences it saves. For angles, they check the
 * local table and the stub server after upload.
 */
package org.velsaren.ineck.device

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.velsaren.ineck.AppHarness
import org.velsaren.ineck.R
import org.velsaren.ineck.Screen
import org.velsaren.ineck.activity
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.bluetooth.BluetoothService
import org.velsaren.ineck.bluetooth.DeviceUUID
import org.velsaren.ineck.database
import org.velsaren.ineck.model.DeviceType
import org.velsaren.ineck.util.SPUtil
import org.velsaren.ineck.viewmodel.MainViewModel

/** The posture device over BLE and the angle upload. */
@RunWith(RobolectricTestRunner::class)
class DeviceConnectionTest : PairedDeviceSteps() {
    @Test
    fun pairsReadsTheDeviceAndDisconnects() {
        launchAndPair()
        arriveAt(Screen.FormatDevice.route)
        // Waits for the power reading, after which version, serial and type must already match
        // what the simulated device reports.
        AppHarness.waitUntil(compose) { config.power == 80 }
        assertEquals("6.0.6", config.version)
        assertEquals(device.sn, config.s_n)
        assertEquals(DeviceType.aiNeck, config.deviceType)
        // The device type is written as a single byte, its enum ordinal.
        assertArrayEquals(byteArrayOf(DeviceType.aiNeck.ordinal.toByte()), device.lastWrite(DeviceUUID.deviceType))
        // Folds the written bytes big-endian into a long, masking each byte with 0xFF so a
        // negative byte is not sign-extended. For example, bytes 0x01, 0x02 give (0 shl 8 or 1) =
        // 1, then (1 shl 8 or 2) = 258.
        val deviceClock = device.lastWrite(DeviceUUID.time)!!.fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }
        // The device clock is in seconds and must be within a minute of now.
        assertTrue(Math.abs(deviceClock - System.currentTimeMillis() / 1000) < 60)
        // The app must subscribe to notifications on exactly these two characteristics.
        assertEquals(setOf(DeviceUUID.angle, DeviceUUID.history), device.notifying)

        // back on the device tab the same button now disconnects
        activity.onBackPressedDispatcher.onBackPressed()
        arriveAt(Screen.Main.route)
        click(R.string.disconnect)
        AppHarness.waitUntil(compose) { config.deviceType == DeviceType.None }
        // Disconnecting must also stop the BluetoothService.
        assertEquals(BluetoothService::class.java.name, shadowOf(baseApplication).nextStoppedService.component!!.className)
    }

    @Test
    fun newDeviceIsSetToAModeAndCalibratedInTwoSteps() {
        launchAndPair()
        arriveAt(Screen.FormatDevice.route)
        tap(baseApplication.resources.getStringArray(R.array.device_mode)[1])
        click(R.string.next_step)
        arriveAt(Screen.CalibrationDevice.route)
        assertArrayEquals(byteArrayOf(0), device.lastWrite(DeviceUUID.vibration)) // passive mode: no alert

        click(R.string.device_start_calibration)
        AppHarness.waitUntil(compose) { device.lastWrite(DeviceUUID.calibration) != null }
        // Calibration writes 1 first and then 2 once the bent position has been held.
        assertArrayEquals(byteArrayOf(1), device.lastWrite(DeviceUUID.calibration)) // head up: zero angle
        // the neck bends past 15 degrees and stays there
        AppHarness.waitUntil(compose) { mainViewModel.deviceScreen.calibrating }
        device.sendAngle(primaryAngle = 24, angle = 24, maxAngle = 26)
        AppHarness.waitUntil(compose, 15_000) { compose.onAllNodesWithText(text(R.string.device_calibration_success)).fetchSemanticsNodes().isNotEmpty() }
        assertArrayEquals(byteArrayOf(2), device.lastWrite(DeviceUUID.calibration))
        // The vibration angle comes from maxAngle, 26, not from the angle of 24.
        assertEquals(26, config.vibrationAngle)
        // The per-serial flag is still unset before finish and set after it.
        assertFalse(SPUtil.getBoolean(device.sn, false))
        click(R.string.finish)
        AppHarness.waitForRoute(compose) { it == Screen.Main.route }
        assertTrue(SPUtil.getBoolean(device.sn, false))
        assertEquals(1, mainViewModel.pageIndex)
    }

    @Test
    fun settingsChangesAreWrittenToTheDevice() {
        launchAndPair()
        arriveAt(Screen.FormatDevice.route)
        activity.onBackPressedDispatcher.onBackPressed()
        arriveAt(Screen.Main.route)
        click(R.string.mine)
        click(R.string.set_up_the_device)
        arriveAt(Screen.DeviceSettings.route)
        compose.onNodeWithText(device.sn).assertExists()

        tap("ON")
        AppHarness.waitUntil(compose) { device.lastWrite(DeviceUUID.vibration)?.contentEquals(byteArrayOf(0)) == true }
        assertFalse(baseApplication.getSharedPreferences("deviceconfig", 0).getBoolean("isVibration", true))

        click(R.string.mute) // find device: vibrate now and every few seconds
        AppHarness.waitUntil(compose) { device.lastWrite(DeviceUUID.vibrate) != null }
        assertTrue(config.findDevice)
    }

    @Test
    fun liveAndOfflineAnglesAreStoredThenUploaded() {
        // The device is marked as already set up as aiNeck before pairing, and carries two offline
        // history records.
        SPUtil.putBoolean(device.sn, true)
        baseApplication.getSharedPreferences("deviceconfig", 0).edit().putString("deviceType", DeviceType.aiNeck.name).commit()
        device.history = listOf(20 to 1_700_000_000L, -5 to 1_700_000_010L)
        val id = launchAndPair()
        val angleDao = database.angleDao()
        // The two history records must land in the local table once pairing is done.
        AppHarness.waitUntil(compose) { angleDao.find(id, DeviceType.aiNeck.name).size == 2 }

        device.sendAngle(primaryAngle = 3, angle = 27, maxAngle = 30)
        device.sendAngle(primaryAngle = 3, angle = 28, maxAngle = 30) // within 100 ms: neither shown nor saved
        // The config shows angle 27 from the first sample, not its primaryAngle of 3.
        AppHarness.waitUntil(compose) { config.angle == 27 }
        val stored = angleDao.find(id, DeviceType.aiNeck.name)
        assertEquals(listOf(20, -5, 27), stored.map { it.angle })
        // History keeps the device's timestamps. The live sample's timestamp is read back from the
        // table below rather than fixed in advance.
        assertEquals(listOf(1_700_000_000L, 1_700_000_010L), stored.take(2).map { it.timestamp })

        // the next start of the main view model uploads them and clears what was uploaded
        MainViewModel()
        AppHarness.waitUntil(compose) { angleDao.find(id, DeviceType.aiNeck.name).isEmpty() }
        // Reads the stub's store under its lock. The neck angles map each timestamp to its angle.
        val uploaded = synchronized(AppHarness.stub.lock) { AppHarness.stub.store.data(id).angles["neck"]!!.toMap() }
        assertEquals(20, uploaded[1_700_000_000L])
        assertEquals(-5, uploaded[1_700_000_010L])
        assertEquals(27, uploaded[stored[2].timestamp])
    }
}

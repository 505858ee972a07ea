/*
 * Checks that DeviceConfig's vibration settings and device type survive a save and reload, and
 * what loadByLocal gives when nothing is saved. The preferences file is cleared and loaded for the
 * defaults, then a config is saved and loaded again.
 */
package org.velsaren.ineck.model

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.velsaren.ineck.baseApplication

/** The device settings DeviceConfig keeps between starts (vibration, last device type). */
@RunWith(RobolectricTestRunner::class)
class DeviceConfigTest {
    @Test
    fun savedSettingsAreLoadedAndDefaultsFillTheRest() {
        // Clearing the file makes the first load see no saved values, whatever an earlier test
        // left behind.
        baseApplication.getSharedPreferences("deviceconfig", Context.MODE_PRIVATE).edit().clear().commit()
        val fresh = DeviceConfig.loadByLocal()
        // Defaults: vibration on, angle 15, frequency 10, and device type None.
        assertEquals(listOf<Any>(true, 15, 10), listOf(fresh.isVibration, fresh.vibrationAngle, fresh.vibrationFrequency))
        assertEquals(DeviceType.None, DeviceConfig.getHistoryDeviceType())

        DeviceConfig().apply {
            deviceType = DeviceType.aiNeckCV
            isVibration = false
            vibrationAngle = 30
            vibrationFrequency = 20
        }.saveToLocal()
        val loaded = DeviceConfig.loadByLocal()
        assertEquals(listOf<Any>(false, 30, 20), listOf(loaded.isVibration, loaded.vibrationAngle, loaded.vibrationFrequency))
        // The device type set on the saved config is the one getHistoryDeviceType now returns.
        assertEquals(DeviceType.aiNeckCV, DeviceConfig.getHistoryDeviceType())
    }
}

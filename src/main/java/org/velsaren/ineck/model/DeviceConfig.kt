/*
 * Holds a device's settings and live status, mostly as Compose state so the UI recomposes when
 * they change. Settings persist in the private SharedPreferences file deviceconfig. loadByLocal
 * builds a new instance with only the vibration settings restored, leaving deviceType at None.
 * getHistoryDeviceType reads the saved type separately, and saveToLocal writes the type and
 * vibration settings back.
 */
package org.velsaren.ineck.model

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import org.velsaren.ineck.baseApplication

class DeviceConfig {
    /**
     * name, version and s_n are plain vars, not Compose state, so changing them does not trigger
     * recomposition.
     */
    var name = ""
    var version = ""
    var s_n = ""
    var deviceType by mutableStateOf(DeviceType.None)
    var angle by mutableStateOf(0)
    var power by mutableStateOf(0)
    var isVibration by mutableStateOf(true)
    /**
     * These defaults of 15 and 10 match the fallbacks in loadByLocal, so the first launch and a
     * fresh instance agree.
     */
    var vibrationAngle by mutableStateOf(15)
    var vibrationFrequency by mutableStateOf(10)
    var findDevice by mutableStateOf(false)

    companion object {
        fun loadByLocal(): DeviceConfig {
            val config = DeviceConfig()
            val shareP =
                baseApplication.getSharedPreferences("deviceconfig", Context.MODE_PRIVATE)
            config.isVibration = shareP.getBoolean("isVibration", true)
            config.vibrationAngle = shareP.getInt("vibrationAngle", 15)
            config.vibrationFrequency = shareP.getInt("vibrationFrequency", 10)
            return config
        }

        fun getHistoryDeviceType(): DeviceType {
            val shareP =
                baseApplication.getSharedPreferences("deviceconfig", Context.MODE_PRIVATE)
            val value = shareP.getString("deviceType", DeviceType.None.name)
            // valueOf throws if the stored string names no DeviceType constant; when the key is
            // absent, the default keeps the value non-null.
            return DeviceType.valueOf(value!!)
        }
    }

    fun saveToLocal() {
        val shareP = baseApplication.getSharedPreferences("deviceconfig", Context.MODE_PRIVATE)
        // All four keys go in one edit, and apply writes them to disk asynchronously.
        shareP.edit()
            .putString("deviceType", this.deviceType.name)
            .putBoolean("isVibration", this.isVibration)
            .putInt("vibrationAngle", this.vibrationAngle)
            .putInt("vibrationFrequency", this.vibrationFrequency)
            .apply()
    }

}

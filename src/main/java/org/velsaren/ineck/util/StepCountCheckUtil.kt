/*
 * Checks in two ways whether the device can count steps. The instance method asks PackageManager
 * for the step-counter feature, and its result is stored once at construction. The companion
 * method asks SensorManager for a default step counter or step detector.
 */
package org.velsaren.ineck.util

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager

class StepCountCheckUtil(private val mContext: Context) {
    // 步数传感器
    private var hasSensor = isSupportStepCountSensor()

    /** 判断当前设备是否支持步数统计传感器  */
    fun isSupportStepCountSensor(): Boolean {
        return mContext.packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
    }

    companion object {
        /** 判断当前设备是否支持步数统计传感器  */
        fun isSupportStepCountSensor(context: Context): Boolean {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager // 获取传感器管理器的实例
            val countSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) // 获取默认的计步传感器
            val detectorSensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) // 获取默认的步伐检测传感器
            //如果有计步传感器，那么返回true
            return countSensor != null || detectorSensor != null
        }
    }
}

/*
 * Sets up AndroidSensor for gravity readings. It uses Sensor.TYPE_GRAVITY but checks the
 * accelerometer hardware feature.
 */
package org.velsaren.ineck.sensor

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor

class GravitySensor(context: Context) : AndroidSensor(
    context,
    sensorFeature = PackageManager.FEATURE_SENSOR_ACCELEROMETER,
    sensorType = Sensor.TYPE_GRAVITY
)

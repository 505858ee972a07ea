/*
 * Sets up AndroidSensor for the raw accelerometer by pairing the accelerometer hardware feature
 * with Sensor.TYPE_ACCELEROMETER.
 */
package org.velsaren.ineck.sensor

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor

class AccelerometerSensor(context: Context) : AndroidSensor(
    context,
    sensorFeature = PackageManager.FEATURE_SENSOR_ACCELEROMETER,
    sensorType = Sensor.TYPE_ACCELEROMETER
)

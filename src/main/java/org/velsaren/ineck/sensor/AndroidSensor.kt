/*
 * Wraps one Android sensor behind start and stop calls; subclasses supply the system feature and
 * sensor type. startListening checks the feature, looks up the SensorManager and default sensor
 * once, and registers at normal delay. Each event of the matching type has its values copied to a
 * list and passed to the listener. The listener can be set before or after listening starts.
 */
package org.velsaren.ineck.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * A phone sensor of type [sensorType], present when the device has [sensorFeature]; passes its values
 * (x, y, z for the motion sensors) to the listener while listening.
 */
abstract class AndroidSensor(
    private val context: Context,
    private val sensorFeature: String,
    private val sensorType: Int
) : SensorEventListener {

    private var onSensorValuesChanged: ((List<Float>) -> Unit)? = null

    private var sensorManager: SensorManager? = null

    private var sensor: Sensor? = null

    private val doesSensorExist: Boolean
        get() = context.packageManager.hasSystemFeature(sensorFeature)

    fun startListening() {
        if (!doesSensorExist) {
            return
        }
        // The lookup runs only once. If the device has no default sensor of this type, sensor
        // stays null and later calls register nothing.
        if (sensorManager == null) {
            sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensor = sensorManager?.getDefaultSensor(sensorType)
        }
        sensor?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stopListening() {
        sensorManager?.unregisterListener(this)
    }

    fun setOnSensorValuesChangedListener(listener: (List<Float>) -> Unit) {
        onSensorValuesChanged = listener
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Events of other sensor types are ignored; toList copies the event's values before
        // handing them on.
        if (event?.sensor?.type == sensorType) {
            onSensorValuesChanged?.invoke(event.values.toList())
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}

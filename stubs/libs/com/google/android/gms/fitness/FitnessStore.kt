// Not Google Fit API: the in-memory store behind the Google Fit stand-in (Fitness and its clients). A test
// fills it with data points; HistoryClient reads them; RecordingClient and ConfigClient keep the
// subscriptions here.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Value
import java.util.concurrent.TimeUnit

object FitnessStore {
    /** The stored readings (raw types: TYPE_STEP_COUNT_DELTA, TYPE_CALORIES_EXPENDED). */
    @JvmStatic
    val dataPoints: MutableList<DataPoint> = mutableListOf()

    /** The data types the app has subscribed to. */
    @JvmStatic
    val subscriptions: MutableSet<DataType> = mutableSetOf()

    /** Stores a reading of [value] (steps or kcal) for [dataType] over the given interval. */
    @JvmStatic
    fun insert(dataType: DataType, startTimeMillis: Long, endTimeMillis: Long, value: Number) {
        synchronized(dataPoints) {
            dataPoints.add(DataPoint(dataType.raw, startTimeMillis, endTimeMillis, mapOf(dataType.fields[0] to Value(value))))
        }
    }

    @JvmStatic
    fun clear() {
        synchronized(dataPoints) { dataPoints.clear() }
        subscriptions.clear()
    }

    /** The summed reading of [dataType] over the points that start in [startTimeMillis, endTimeMillis). */
    internal fun aggregate(dataType: DataType, startTimeMillis: Long, endTimeMillis: Long): DataPoint {
        val field = dataType.fields[0]
        val points = synchronized(dataPoints) {
            dataPoints.filter {
                it.dataType == dataType.raw &&
                    it.getStartTime(TimeUnit.MILLISECONDS) >= startTimeMillis &&
                    it.getStartTime(TimeUnit.MILLISECONDS) < endTimeMillis
            }
        }
        val sum: Number = if (field == Field.FIELD_STEPS) {
            points.sumOf { it.getValue(field).asInt() }
        } else {
            points.sumOf { it.getValue(field).asFloat().toDouble() }.toFloat()
        }
        return DataPoint(dataType.aggregate, startTimeMillis, endTimeMillis, mapOf(field to Value(sum)))
    }
}

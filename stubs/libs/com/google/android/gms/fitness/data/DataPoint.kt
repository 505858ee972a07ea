// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataPoint (Google Fit is not served by Maven
// Central). One reading of a data type over a time interval; the stand-in's FitnessStore holds them.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class DataPoint(
    val dataType: DataType,
    private val startTimeMillis: Long,
    private val endTimeMillis: Long,
    private val values: Map<Field, Value>
) {
    fun getValue(field: Field): Value = values[field] ?: Value(0)

    fun getStartTime(timeUnit: TimeUnit): Long = timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS)

    fun getEndTime(timeUnit: TimeUnit): Long = timeUnit.convert(endTimeMillis, TimeUnit.MILLISECONDS)
}

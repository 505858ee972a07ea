// Stand-in for Google Fit's com.google.android.gms.fitness.request.DataReadRequest (Google Fit is not served
// by Maven Central). Only the builder calls the app makes: an aggregate read, bucketed by time.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val aggregatedDataTypes: List<DataType>,
    val bucketDurationMillis: Long,
    val startTimeMillis: Long,
    val endTimeMillis: Long
) {
    class Builder {
        private val dataTypes = mutableListOf<DataType>()
        private var bucketDurationMillis = 0L
        private var startTimeMillis = 0L
        private var endTimeMillis = 0L

        fun aggregate(dataSource: DataSource): Builder = apply { dataTypes.add(dataSource.dataType) }

        fun bucketByTime(duration: Int, timeUnit: TimeUnit): Builder =
            apply { bucketDurationMillis = timeUnit.toMillis(duration.toLong()) }

        fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit): Builder = apply {
            startTimeMillis = timeUnit.toMillis(start)
            endTimeMillis = timeUnit.toMillis(end)
        }

        fun build(): DataReadRequest = DataReadRequest(dataTypes.toList(), bucketDurationMillis, startTimeMillis, endTimeMillis)
    }
}

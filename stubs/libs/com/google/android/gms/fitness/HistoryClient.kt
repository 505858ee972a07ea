// Stand-in for Google Fit's com.google.android.gms.fitness.HistoryClient (Google Fit is not served by Maven
// Central): reads the readings in FitnessStore.
package com.google.android.gms.fitness

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Calendar

class HistoryClient internal constructor() {

    /** An aggregate read: one bucket per bucket duration over the time range, each summing its readings. */
    fun readData(request: DataReadRequest): Task<DataReadResponse> {
        val buckets = mutableListOf<Bucket>()
        val step = if (request.bucketDurationMillis > 0) request.bucketDurationMillis else request.endTimeMillis - request.startTimeMillis
        var start = request.startTimeMillis
        while (start < request.endTimeMillis && step > 0) {
            val end = minOf(start + step, request.endTimeMillis)
            buckets.add(Bucket(request.aggregatedDataTypes.map { type ->
                DataSet(type.aggregate, listOf(FitnessStore.aggregate(type, start, end)))
            }))
            start = end
        }
        // The task is already complete here, with the sums read at call time; Fit's task completes
        // later, after a read through Play services.
        return Tasks.forResult(DataReadResponse(buckets))
    }

    /** Today's total (since local midnight) of [dataType]. */
    fun readDailyTotal(dataType: DataType): Task<DataSet> {
        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val now = System.currentTimeMillis()
        return Tasks.forResult(DataSet(dataType.aggregate, listOf(FitnessStore.aggregate(dataType, midnight, now + 1))))
    }
}

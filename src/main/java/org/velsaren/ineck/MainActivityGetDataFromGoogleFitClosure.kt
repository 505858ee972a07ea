/*
 * Totals the step field of every data point in every bucket's data sets of a Fit read response
 * into curGoogleFitsStep.
 */
package org.velsaren.ineck

import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import org.velsaren.ineck.util.LogUtil

internal object MainActivityGetDataFromGoogleFitClosure : (DataReadResponse) -> Unit {
    override fun invoke(response: DataReadResponse) {
        val buckets = response.buckets
        val datasets = buckets.map { it.dataSets }.flatMap { it }
        // No points yields 0; points of 120 and 80 yield 200.
        val steps: Int = datasets.map { it.dataPoints }.flatMap { it }.sumOf {
            it.getValue(Field.FIELD_STEPS).asInt()
        }
        curGoogleFitsStep = steps
        LogUtil.i("fits: Total steps: $steps")
    }
}

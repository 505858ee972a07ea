// Stand-in for Google Fit's com.google.android.gms.fitness.data.DataSet (Google Fit is not served by Maven
// Central). Only the members the app reads.
package com.google.android.gms.fitness.data

class DataSet(
    val dataType: DataType,
    val dataPoints: List<DataPoint>
)

// Stand-in for Google Fit's com.google.android.gms.fitness.data.Bucket (Google Fit is not served by Maven
// Central): the data sets of one time bucket of an aggregate read.
package com.google.android.gms.fitness.data

class Bucket(
    val dataSets: List<DataSet>
)

// Stand-in for Google Fit's com.google.android.gms.fitness.result.DataReadResponse (Google Fit is not served
// by Maven Central). Only the buckets of an aggregate read.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket

class DataReadResponse(
    val buckets: List<Bucket>
)

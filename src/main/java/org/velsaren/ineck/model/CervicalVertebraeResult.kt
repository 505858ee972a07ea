/*
 * Gson-mapped result holding a frequency count, a duration kept as text and a health status
 * string.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class CervicalVertebraeResult (
    @SerializedName("frequency")
    val frequency: Int,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("health_status")
    val healthStatus: String
)

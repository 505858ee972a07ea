/*
 * Gson body for a usage record; sessionId and activityName take fixed defaults when the Kotlin
 * constructor omits them, while the times and timeSpent must be given.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class Utilization(
    @SerializedName("sessionId")
    val sessionId: String = "0001",
    @SerializedName("activityName")
    val activityName: String = "global",
    @SerializedName("startTime")
    val startTime: String,
    @SerializedName("endTime")
    val endTime: String,
    @SerializedName("timeSpent")
    val timeSpent: Long,
)

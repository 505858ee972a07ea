/*
 * Gson-mapped exercise and usage durations, read from snake_case JSON fields.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class TimeCost(
    @SerializedName("exercise_duration")
    val exerciseDuration: Long,
    @SerializedName("usage_duration")
    val usageDuration: Long,
)

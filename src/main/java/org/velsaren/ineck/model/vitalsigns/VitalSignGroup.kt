package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

/**
 * The latest value of each vital sign.
 */
data class VitalSignGroup(
    @SerializedName("blood_glucose") val bloodGlucose: BloodGlucose,
    @SerializedName("blood_pressure") val bloodPressure: BloodPressure,
    @SerializedName("blood_oxygen") val bloodOxygen: BloodOxygen,
    @SerializedName("body_temperature") val bodyTemperature: BodyTemperature,
    @SerializedName("heart_rate") val heartRate: HeartRate,
)

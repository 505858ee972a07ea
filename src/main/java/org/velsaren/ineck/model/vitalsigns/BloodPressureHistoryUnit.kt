/*
 * Stores one dated pressure reading: diastolic, systolic, a uuid and a Long dateTime, which
 * overrides the VitalSigns member and is filled from the lowercase "datetime" key.
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BloodPressureHistoryUnit(
    @SerializedName("diastolic") val diastolic: Int,
    @SerializedName("systolic") val systolic: Int,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("datetime") override val dateTime: Long
) : VitalSigns

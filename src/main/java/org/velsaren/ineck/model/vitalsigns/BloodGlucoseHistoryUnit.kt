/*
 * Pairs a glucose level with a uuid and a Long dateTime, which overrides the VitalSigns member and
 * is read from the lowercase "datetime" key.
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BloodGlucoseHistoryUnit(
    @SerializedName("level") val level: Float,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("datetime") override val dateTime: Long
) : VitalSigns

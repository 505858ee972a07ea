/*
 * Pairs a temperature with a uuid and a Long dateTime, which overrides the VitalSigns member and
 * is read from the lowercase "datetime" key.
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BodyTemperatureHistoryUnit(
    @SerializedName("temperature") val temperature: Float,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("datetime") override val dateTime: Long
) : VitalSigns

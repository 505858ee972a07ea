/*
 * Pairs an Int rate with a uuid and a Long dateTime, which overrides the VitalSigns member and is
 * read from the "datetime" key.
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class HeartRateHistoryUnit(
    @SerializedName("value") val value: Int,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("datetime") override val dateTime: Long
) : VitalSigns

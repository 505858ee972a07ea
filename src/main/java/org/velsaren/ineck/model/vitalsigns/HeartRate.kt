/*
 * Carries a single Int heart rate, read by Gson from the key "value".
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class HeartRate(
    @SerializedName("value") val value: Int
)

/*
 * Carries a single Float temperature, read by Gson from the key "temperature".
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BodyTemperature(
    @SerializedName("temperature") val temperature: Float
)

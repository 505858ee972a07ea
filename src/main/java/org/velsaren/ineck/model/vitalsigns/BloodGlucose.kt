/*
 * Carries a single Float glucose level, read by Gson from the JSON key "level".
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BloodGlucose(
    @SerializedName("level") val level: Float
)

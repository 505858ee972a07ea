/*
 * Carries a single Float oxygen saturation, read by Gson from the key "saturation".
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BloodOxygen(
   @SerializedName("saturation") val saturation: Float
)

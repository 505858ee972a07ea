/*
 * Holds Int diastolic and systolic readings, each mapped by Gson from a key of the same name.
 */
package org.velsaren.ineck.model.vitalsigns

import com.google.gson.annotations.SerializedName

data class BloodPressure(
    @SerializedName("diastolic") val diastolic: Int,
    @SerializedName("systolic") val systolic: Int
)

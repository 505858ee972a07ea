/*
 * Gson-filled program body holding a video string and a sections list, keyed by number and
 * material_id as in the JSON.
 */
package org.velsaren.ineck.model.improvement

import com.google.gson.annotations.SerializedName

data class ProgramModel(
    @SerializedName("number")
    val number: Int,
    @SerializedName("material_id")
    val materialId: Int,
    @SerializedName("video")
    val video: String,
    @SerializedName("sections")
    val sections: List<Section>,
)

/*
 * Holds one improvement program that Gson fills from the JSON keys named in the annotations, and
 * turns it into the smaller model that the detail navigation takes.
 */
package org.velsaren.ineck.model.improvement

import com.google.gson.annotations.SerializedName
import org.velsaren.ineck.view.directions.ImprovementDetailDirections.ImprovementDetailModel

data class ImproveProgram(
    @SerializedName("material_id")
    val materialId: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("isDevicesRequired")
    val isDevicesRequired: Boolean,
    @SerializedName("isMembershipRequired")
    val isMembershipRequired: Boolean,
    @SerializedName("title")
    val title: String,
    @SerializedName("subtitle")
    val subtitle: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("frequency")
    val frequency: Int,
)

/**
 * Copies only materialId and type, so the detail model carries none of the program's other fields,
 * such as title or cover.
 */
fun ImproveProgram.toImprovementDetailModel(): ImprovementDetailModel = ImprovementDetailModel(
    materialId = materialId,
    type = type
)

/*
 * Holds one exercise outcome, which Gson maps to snake_case keys such as material_id and
 * actual_duration.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class ExerciseResult(
    @SerializedName("material_id")
    var materialId: Int,
    @SerializedName("feelings")
    var feelings: Int,
    @SerializedName("evaluation")
    var evaluation: String,
    @SerializedName("score")
    var score: Int = 100,
    @SerializedName("actual_duration")
    var actualDuration: Long
)

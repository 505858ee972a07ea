/*
 * Holds one user exercise record for a program, filled by Gson from the snake_case JSON keys in
 * the annotations.
 */
package org.velsaren.ineck.model.improvement

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a key missing from the JSON leaves 0 or null despite the
 * non-null types.
 */
data class ImproveProgramUserExercise(
    @SerializedName("actual_duration_of_individual")
    val actualDurationOfIndividual: Int,
    @SerializedName("datetime")
    val datetime: Long,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("duration_of_individual")
    val durationOfIndividual: Int,
    @SerializedName("material_id")
    val materialId: Int,
    @SerializedName("number_of_individual")
    val numberOfIndividual: Int,
    @SerializedName("number_of_people")
    val numberOfPeople: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("title")
    val title: String,
)

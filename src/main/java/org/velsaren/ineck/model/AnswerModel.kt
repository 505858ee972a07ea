/*
 * Questionnaire submission serialized by Gson with snake_case keys: the questionnaire id, a
 * mutable duration and the answered questions.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class AnswerModel(
    @SerializedName("questionnaire_id")
    val questionId: String,
    @SerializedName("duration")
    var duration: Long,
    @SerializedName("questions")
    val questions: List<Question>
)

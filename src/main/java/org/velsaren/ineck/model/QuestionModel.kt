/*
 * Holds one question with its id, type, text and list of answers.
 */
package org.velsaren.ineck.model

data class QuestionModel(
    val id: String,
    val type: String,
    val text: String,
    val answer: List<Answer>
) {
}

/*
 * Holds a question id and its answers. answer starts empty and is outside the constructor, so
 * equals ignores it.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class Question(@SerializedName("question_id") val id: String) {
    @SerializedName("answer")
    var answer: MutableList<String> = mutableListOf()
}

/*
 * A selectable answer option whose check flag is Compose state.
 */
package org.velsaren.ineck.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class Answer(val select:String, val text:String) {
    /**
     * Declared outside the constructor, so the data class equals, hashCode and copy ignore check.
     */
    var check by mutableStateOf(false)
}

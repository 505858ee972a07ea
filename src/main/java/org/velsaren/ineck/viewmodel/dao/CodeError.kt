/*
 * Holds an error description that Gson fills from a JSON "description" field.
 */
package org.velsaren.ineck.viewmodel.dao

import com.google.gson.annotations.SerializedName

data class CodeError(
    @SerializedName("description")
    var description: String
)

package org.velsaren.ineck.viewmodel.dao

import com.google.gson.annotations.SerializedName

private data class CodeError(
    @SerializedName("description")
    var description: String
)

/*
 * Gson fills oid from the JSON key "$oid", escaped so Kotlin does not treat it as a template.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class UtilizationResult(
    @SerializedName("\$oid")
    val oid: String
)

package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

/**
 * The body of the redemption code activation.
 */
data class Code(@SerializedName("code") val code: String)

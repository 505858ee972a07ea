/*
 * Wraps a UtilizationResult that Gson reads from the "result" key.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class PostUtilizationResult(@SerializedName("result") val result: UtilizationResult)

package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

/**
 * A redemption code read from a QR code's JSON.
 */
data class CodeScanData(@SerializedName("code") val code: String)

/*
 * Wraps the boolean that Gson reads from the payment_status key.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class PayResult(@SerializedName("payment_status") val paymentStatus: Boolean)

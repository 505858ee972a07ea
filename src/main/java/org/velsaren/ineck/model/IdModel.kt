/*
 * Holds an id that Gson reads from the "$oid" key; @Parcelize generates its Parcelable code.
 */
package org.velsaren.ineck.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdModel(@SerializedName("\$oid") val oid: String) : Parcelable

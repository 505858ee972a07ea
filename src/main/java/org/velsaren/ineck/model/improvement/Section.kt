/*
 * Holds one Gson-mapped entry: a duration, resource and cover strings, title and subtitle, a
 * description and a tag list, each read from the JSON key of the same name.
 */
package org.velsaren.ineck.model.improvement

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("duration") val duration: Int,
    @SerializedName("resource") val resource: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("description") val description: String,
    @SerializedName("tags") val tags: List<String>
)

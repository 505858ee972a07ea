package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

/**
 * The membership plan ordered through WeChat Pay ("silver_1m", "silver_1y", "gold_3y").
 */
data class MemberShipLevel(@SerializedName("level") val level: String)

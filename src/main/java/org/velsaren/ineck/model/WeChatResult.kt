/*
 * Gson maps the prepay id, nonce, timestamp, signature and trade number, renaming prepay_id to
 * preId and noncestr to nonceStr.
 */
package org.velsaren.ineck.model

import com.google.gson.annotations.SerializedName

data class WeChatResult(
    @SerializedName("prepay_id")
    val preId: String,
    @SerializedName("noncestr")
    val nonceStr: String,
    @SerializedName("timestamp")
    val timeStamp: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("out_trade_no")
    val outTradeNo: String
)

/*
 * Builds a WeChat Pay request from the order fields the caller passes in and hands it to the
 * WeChat SDK. The app id is registered with the SDK before each request.
 */
package org.velsaren.ineck.network

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.velsaren.ineck.R
import org.velsaren.ineck.baseApplication
import org.velsaren.ineck.util.LogUtil
import org.velsaren.ineck.wxapi.WXPayEntryActivity
import org.velsaren.ineck.wxapi.WechatCallback

/**
 * Sends a WeChat Pay request for an order the backend prepared (postWechatPay); WeChat answers
 * through WXPayEntryActivity, which passes the result to [WechatCallback].
 */
class WeChatPayService {

    fun payFromWX(preId: String, nonceStr: String, timeStamp: String, sign: String, callback: WechatCallback) {
        val appId = baseApplication.getString(R.string.APP_ID_WX)
        val api = WXAPIFactory.createWXAPI(baseApplication, appId)
        api.registerApp(appId)
        // Set before sendReq so the result can find it. This is a single shared slot, so a second
        // payment started before the first returns replaces the earlier callback.
        WXPayEntryActivity.wechatCallback = callback
        val req = PayReq().apply {
            this.appId = appId
            this.partnerId = baseApplication.getString(R.string.APP_PARTNER_ID_WX)
            this.prepayId = preId
            this.packageValue = "Sign=WXPay"
            this.nonceStr = nonceStr
            this.timeStamp = timeStamp
            this.sign = sign
        }
        // sendReq only reports whether the request was handed to WeChat; the payment outcome
        // arrives later through the callback.
        val sent = api.sendReq(req)
        LogUtil.i("payFromWX sendReq: $sent")
    }
}

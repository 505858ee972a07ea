package org.velsaren.ineck.wxapi

/**
 * Receives the result of a WeChat Pay request (see [WXPayEntryActivity]).
 */
interface WechatCallback {
    fun call(result: WechatPayResult)
}

package org.velsaren.ineck.wxapi

/**
 * The result WeChat returns for a pay request; [errCode] is one of BaseResp.ErrCode
 * (ERR_OK paid, ERR_USER_CANCEL cancelled, others failed).
 */
data class WechatPayResult(val errCode: Int)

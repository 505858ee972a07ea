package org.velsaren.ineck.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.velsaren.ineck.R
import org.velsaren.ineck.util.LogUtil

/**
 * The WeChat SDK's pay entry: WeChat opens it with the result of a pay request, which is passed on
 * to the callback registered by WeChatPayService.payFromWX.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    /**
     * There is one slot for the whole process. A new pay request replaces it, and while it is null
     * a result is only logged.
     */
    companion object {
        // The callback of the pay request in progress
        var wechatCallback: WechatCallback? = null
    }

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The API must exist before handleIntent, and it is built with the app's WeChat id from
        // resources.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.APP_ID_WX))
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new result replaces the stored intent, so getIntent stays in step with what was
        // handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    /**
     * Only pay responses reach the callback. The activity closes after any response, so it never
     * stays on screen.
     */
    override fun onResp(resp: BaseResp) {
        LogUtil.i("WXPayEntryActivity onResp: ${resp.errCode}")
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            wechatCallback?.call(WechatPayResult(resp.errCode))
        }
        finish()
    }
}

/*
 * Stand-in for the Authing guard SDK (cn.authing:guard, not served by Maven Central; a hosted sign-in
 * service): WeChat sign-in. The real one hands over to the WeChat app; this one asks the backend stand-in,
 * which signs in its configured WeChat test identity and refuses when none is configured.
 */
package cn.authing.guard.social.handler

import android.content.Context
import cn.authing.guard.AuthCallback
import cn.authing.guard.data.UserInfo
import cn.authing.guard.network.AuthClient

class Wechat {
    fun login(context: Context, callback: AuthCallback<UserInfo>) {
        AuthClient.loginByWechat(callback)
    }
}

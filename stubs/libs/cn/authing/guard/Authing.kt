/*
 * Stand-in for the Authing guard SDK (cn.authing:guard, not served by Maven Central; a hosted sign-in
 * service): its start-up, Authing.init(context, appId), which util/AuthingUtil.kt calls. The stand-in signs in
 * against the app's backend stand-in: the URL is the app's own setting, SharedPreferences "setup" key
 * "base_url" (default http://127.0.0.1:8080/), read at each call.
 */
package cn.authing.guard

import android.content.Context

object Authing {
    @Volatile
    internal var context: Context? = null
        private set

    @Volatile
    internal var appId: String = ""
        private set

    @JvmStatic
    fun init(context: Context, appId: String) {
        this.context = context.applicationContext ?: context
        this.appId = appId
    }

    internal fun baseUrl(): String? = context?.getSharedPreferences("setup", Context.MODE_PRIVATE)
        ?.getString("base_url", "http://127.0.0.1:8080/")
        ?.let { if (it.endsWith("/")) it else "$it/" }
}

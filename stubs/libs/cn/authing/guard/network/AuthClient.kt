/*
 * Stand-in for the Authing guard SDK (cn.authing:guard, not served by Maven Central; a hosted sign-in
 * service): AuthClient with the calls the app makes (LoginChinaViewModel, MyScreenEventImpl). Each call posts
 * JSON to the backend stand-in's /authing/... endpoints (base URL: see Authing) on a worker thread and hands
 * the answer {code, message, data} to the callback on the main thread. code 200 is success; on failure a
 * callback typed AuthCallback<UserInfo> gets UserInfo.NONE (Kotlin rejects a null there), one typed
 * AuthCallback<UserInfo?> gets null.
 */
package cn.authing.guard.network

import android.os.Handler
import android.os.Looper
import cn.authing.guard.AuthCallback
import cn.authing.guard.Authing
import cn.authing.guard.data.UserInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

object AuthClient {
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "authing-stand-in").apply { isDaemon = true } }
    private val main by lazy { Handler(Looper.getMainLooper()) }

    /** The token of the user signed in through this client, for logout. */
    @Volatile
    private var currentToken: String? = null

    @JvmStatic
    fun sendSms(phoneCountryCode: String, phone: String, callback: AuthCallback<Unit?>) {
        request("authing/sms/send", mapOf("phoneCountryCode" to phoneCountryCode, "phone" to phone)) { code, message, _ ->
            callback.call(code, message, null)
        }
    }

    @JvmStatic
    fun loginByPhoneCode(
        phoneCountryCode: String,
        phone: String,
        code: String,
        autoRegister: Boolean,
        context: String?,
        callback: AuthCallback<UserInfo>,
    ) {
        request(
            "authing/login/phone-code",
            mapOf("phoneCountryCode" to phoneCountryCode, "phone" to phone, "code" to code, "autoRegister" to autoRegister, "context" to context),
            answer = userAnswer(callback, UserInfo.NONE),
        )
    }

    @JvmStatic
    fun loginByAccount(account: String, password: String, autoRegister: Boolean, context: String?, callback: AuthCallback<UserInfo>) {
        request(
            "authing/login/account",
            mapOf("account" to account, "password" to password, "autoRegister" to autoRegister, "context" to context),
            answer = userAnswer(callback, UserInfo.NONE),
        )
    }

    @JvmStatic
    fun registerByEmail(email: String, password: String, context: String, callback: AuthCallback<UserInfo?>) {
        request("authing/register/email", mapOf("email" to email, "password" to password, "context" to context), answer = userAnswer(callback, null))
    }

    @JvmStatic
    fun logout(callback: AuthCallback<Any?>) {
        val token = currentToken
        currentToken = null
        request("authing/logout", emptyMap<String, Any?>(), token) { code, message, _ -> callback.call(code, message, null) }
    }

    internal fun loginByWechat(callback: AuthCallback<UserInfo>) {
        request("authing/login/wechat", emptyMap<String, Any?>(), answer = userAnswer(callback, UserInfo.NONE))
    }

    private fun <T : UserInfo?> userAnswer(callback: AuthCallback<T>, failure: T): (Int, String, JsonElement?) -> Unit = { code, message, data ->
        val user = if (code == 200 && data != null && data.isJsonObject) toUserInfo(data.asJsonObject) else null
        if (user != null) {
            currentToken = user.idToken
            @Suppress("UNCHECKED_CAST")
            callback.call(code, message, user as T)
        } else {
            callback.call(if (code == 200) 500 else code, message, failure)
        }
    }

    private fun toUserInfo(o: JsonObject): UserInfo {
        fun s(name: String): String? = o.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        val custom = HashMap<String, String>()
        o.get("customData")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) ->
            if (v.isJsonPrimitive) custom[k] = v.asString
        }
        return UserInfo(s("id") ?: "", s("name"), s("birthday"), s("email"), s("gender"), s("photo"), s("token") ?: "", custom)
    }

    private fun request(path: String, body: Map<String, Any?>, token: String? = null, answer: (Int, String, JsonElement?) -> Unit) {
        val base = Authing.baseUrl()
        worker.execute {
            var code: Int
            var message: String
            var data: JsonElement? = null
            try {
                if (base == null) throw IllegalStateException("Authing.init has not been called")
                val connection = URL(base + path).openConnection() as HttpURLConnection
                try {
                    connection.requestMethod = "POST"
                    connection.doOutput = true
                    connection.connectTimeout = 10_000
                    connection.readTimeout = 10_000
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    connection.setRequestProperty("x-authing-app-id", Authing.appId)
                    token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
                    connection.outputStream.use { it.write(Gson().toJson(body).toByteArray(Charsets.UTF_8)) }
                    val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                    val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
                    val json = JsonParser.parseString(text).asJsonObject
                    code = json.get("code").asInt
                    message = json.get("message")?.takeIf { !it.isJsonNull }?.asString ?: ""
                    data = json.get("data")?.takeIf { !it.isJsonNull }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                code = 500
                message = e.message ?: e.toString()
            }
            val c = code
            val m = message
            val d = data
            main.post { answer(c, m, d) }
        }
    }
}

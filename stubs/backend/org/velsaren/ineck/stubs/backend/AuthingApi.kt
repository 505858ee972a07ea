/*
 * Test stand-in (stubs/backend): the sign-in endpoints the Authing guard SDK stand-in
 * (stubs/libs/cn/authing/guard, AuthClient / Wechat) signs in against. The real Authing is a hosted service;
 * these are this stand-in's own paths. JSON bodies; answers {"code": 200 | error, "message": ..., "data": ...}.
 *   POST /authing/sms/send          {phoneCountryCode, phone}: records a 6-digit code (BackendStub.smsCode reads it)
 *   POST /authing/login/phone-code  {phoneCountryCode, phone, code, autoRegister}: a code sent in the last 5 min, once
 *   POST /authing/login/account     {account, password, autoRegister}: account = e-mail, phone or username
 *   POST /authing/register/email    {email, password}: 2026 when the e-mail is taken
 *   POST /authing/login/wechat      {}: the WeChat test identity, only when a test configured one
 *   POST /authing/logout            Bearer token: revokes it
 * data is the user: id, username, name, email, phone, photo, gender, birthday, token (the Bearer token the app
 * then sends to the backend) and customData (height, weight from the user's backend profile, "" when unset).
 */
package org.velsaren.ineck.stubs.backend

import com.google.gson.JsonObject

internal class AuthingApi(private val stub: BackendStub) {
    private val store get() = stub.store
    private val tokenLifetime = 7 * 86_400L
    private val codeLifetime = 300L

    val routes: List<Route> = listOf(
        Route("POST", "/authing/sms/send") { r, _ -> sendSms(r) },
        Route("POST", "/authing/login/phone-code") { r, _ -> loginByPhoneCode(r) },
        Route("POST", "/authing/login/account") { r, _ -> loginByAccount(r) },
        Route("POST", "/authing/register/email") { r, _ -> registerByEmail(r) },
        Route("POST", "/authing/login/wechat") { _, _ -> loginByWechat() },
        Route("POST", "/authing/logout") { r, _ -> logout(r) },
    )

    private fun answer(code: Int, message: String, data: Any? = null) = Res.json(200, obj("code" to code, "message" to message, "data" to data))

    private fun users() = store.accounts.values.filter { it.realm == "authing" }

    private fun number(s: String?) = s?.filter { !it.isWhitespace() && it != '-' }

    private fun signedIn(a: Account): Res {
        val token = store.issueToken(a.id, "ag.", tokenLifetime, stub.nowMs())
        val p = store.data(a.id).profile
        fun measure(v: Double) = if (v > 0) v.toString() else ""
        val user: JsonObject = obj(
            "id" to a.id, "username" to a.username, "name" to a.name, "email" to a.email, "phone" to a.phone,
            "photo" to p.photo, "gender" to p.gender, "birthday" to p.birthdate.ifEmpty { p.birthday }, "token" to token.value,
            "customData" to obj("height" to measure(p.height), "weight" to measure(p.weight)),
        )
        return answer(200, "Success", user)
    }

    private fun sendSms(r: Req): Res {
        val b = r.jsonObject() ?: return answer(400, "Invalid request")
        val phone = number(b.str("phone"))
        if (phone.isNullOrEmpty() || phone.length < 5 || !phone.all { it.isDigit() }) return answer(2010, "Invalid phone number")
        val code = (1000 + store.random.nextInt(9000)).toString() // the app takes four digits
        store.sms.add(SmsCode(b.str("phoneCountryCode") ?: "+86", phone, code, stub.nowSec()))
        return answer(200, "Success")
    }

    private fun loginByPhoneCode(r: Req): Res {
        val b = r.jsonObject() ?: return answer(400, "Invalid request")
        val phone = number(b.str("phone")) ?: return answer(2010, "Invalid phone number")
        val code = b.str("code") ?: return answer(2001, "Wrong verification code")
        val sent = store.sms.lastOrNull { it.phone == phone }
        if (sent == null || sent.used || sent.code != code || stub.nowSec() - sent.sentAt > codeLifetime) {
            return answer(2001, "Wrong verification code")
        }
        sent.used = true
        val account = users().firstOrNull { it.phone == phone }
            ?: if (b.bool("autoRegister") == true) store.createAccount("authing", null, phone, phone, null, null, stub.nowSec())
            else return answer(2004, "User does not exist")
        return signedIn(account)
    }

    private fun loginByAccount(r: Req): Res {
        val b = r.jsonObject() ?: return answer(400, "Invalid request")
        val login = b.str("account")?.trim().orEmpty()
        val password = b.str("password").orEmpty()
        if (login.isEmpty() || password.isEmpty()) return answer(2333, "Incorrect account or password")
        val account = users().firstOrNull { it.email.equals(login, ignoreCase = true) || it.phone == number(login) || it.username == login }
        if (account == null && b.bool("autoRegister") == true) {
            val email = login.takeIf { it.contains('@') }
            return signedIn(store.createAccount("authing", email, null, if (email == null) login else null, password, null, stub.nowSec()))
        }
        if (account?.passwordHash == null || account.passwordHash != store.hash(password)) return answer(2333, "Incorrect account or password")
        return signedIn(account)
    }

    private fun registerByEmail(r: Req): Res {
        val b = r.jsonObject() ?: return answer(400, "Invalid request")
        val email = b.str("email")?.trim()
        val at = email?.indexOf('@') ?: -1
        if (email == null || at <= 0 || at == email.length - 1) return answer(2020, "Invalid e-mail address")
        val password = b.str("password")
        if (password.isNullOrEmpty()) return answer(2021, "Password is required")
        if (users().any { it.email.equals(email, ignoreCase = true) }) return answer(2026, "User already exists")
        return signedIn(store.createAccount("authing", email, null, null, password, null, stub.nowSec()))
    }

    private fun loginByWechat(): Res {
        val (openId, name) = store.wechatIdentity ?: return answer(403, "WeChat sign-in is not available")
        val account = users().firstOrNull { it.wechatOpenId == openId }
            ?: store.createAccount("authing", null, null, null, null, name, stub.nowSec()).also { it.wechatOpenId = openId }
        return signedIn(account)
    }

    private fun logout(r: Req): Res {
        val token = r.bearer
        if (token == null || store.tokens.remove(token) == null) return answer(401, "Not signed in")
        return answer(200, "Success")
    }
}

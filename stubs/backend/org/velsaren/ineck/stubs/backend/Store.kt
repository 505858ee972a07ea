/*
 * Test stand-in (stubs/backend): the in-memory state of the backend stand-in: sign-in accounts (Auth0 and
 * Authing realms), tokens, and per user the profile, membership, angles, pain/ODI/PROMIS records,
 * questionnaire answers, vital signs, usage time, exercise records and follows; plus WeChat orders, sent SMS
 * codes, report e-mail requests and the redemption codes still unused. Every answer is computed from these.
 * All access goes through BackendStub under one lock.
 */
package org.velsaren.ineck.stubs.backend

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.security.SecureRandom

internal class Account(
    val id: String,
    /** "auth0" or "authing" */
    val realm: String,
    var email: String?,
    var phone: String?,
    var username: String?,
    internal var passwordHash: String?,
    var name: String?,
    val createdAt: Long,
    var wechatOpenId: String? = null,
) {
    /** Auth0 user_metadata (UsersAPIClient.updateMetadata / getProfile). */
    internal val userMetadata = JsonObject()
    internal var updatedAt: Long = createdAt
}

internal class Token(val value: String, val userId: String, val expiresAt: Long)

internal class Profile(val uuid: String) {
    /** Set once the app writes the profile (postInfo / updateInfo). */
    var written = false
    var email = ""
    var photo = ""
    var name = ""
    var gender = "U"
    var height = 0.0
    var weight = 0.0
    var isHeightMetric = true
    var isWeightMetric = true
    var birthday = ""
    var birthdate = ""
    var articleViews = 0
    var membershipId = -1
    var membershipName = ""
    var vipStartDate = 0L
    var vipEndDate = 0L
    var memberTrial = false
}

/** A posted record (pain, ODI, PROMIS, vital sign, exercise): the body as posted, the server's time, a score. */
internal class Rec(val datetime: Long, val body: JsonObject, val score: Int = 0)

internal class CshAnswer(val datetime: Long, val duration: Long, val answers: Map<String, List<String>>, val status: String)

internal class Usage(val datetime: Long, val startTime: String, val endTime: String, val timeSpent: Long, val oid: String)

internal class UserData(val id: String) {
    val profile = Profile(id)
    /** series ("neck", "back", "neck_cv", ...) -> epoch second -> angle */
    val angles = HashMap<String, java.util.TreeMap<Long, Int>>()
    val neckPain = ArrayList<Rec>()
    val backPain = ArrayList<Rec>()
    val odi = ArrayList<Rec>()
    val promis = ArrayList<Rec>()
    val csh = ArrayList<CshAnswer>()
    /** kind ("heart_rate", "blood_oxygen", ...) -> records */
    val vitals = HashMap<String, ArrayList<Rec>>()
    val usage = ArrayList<Usage>()
    val exercise = ArrayList<Rec>()
    val following = LinkedHashSet<String>()
    var lang = "zh"
}

/** A WeChat Pay order; unpaid until a test calls BackendStub.markPaid. */
class WechatOrder internal constructor(
    val outTradeNo: String,
    val userId: String,
    val level: String,
    val amountFen: Int,
    val prepayId: String,
    val createdAt: Long,
) {
    @Volatile
    var paid: Boolean = false
        internal set
}

/** A report-by-e-mail request as the app sent it. */
data class ReportRequest(
    val userId: String,
    val toEmail: String,
    val fromDate: String,
    val toDate: String,
    val type: String,
    val language: String,
    val requestedAt: Long,
)

/** A verification code "sent" by SMS. */
data class SmsCode(val countryCode: String, val phone: String, val code: String, val sentAt: Long) {
    @Volatile
    internal var used = false
}

internal class Store {
    val random = SecureRandom()
    val accounts = LinkedHashMap<String, Account>()
    val tokens = HashMap<String, Token>()
    val users = HashMap<String, UserData>()
    val orders = LinkedHashMap<String, WechatOrder>()
    val reports = ArrayList<ReportRequest>()
    val sms = ArrayList<SmsCode>()
    /** unused code -> plan level */
    val redemptionCodes = LinkedHashMap(Catalogue.seededRedemptionCodes)
    var wechatIdentity: Pair<String, String>? = null

    fun hex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(("ineck-stub:" + password).toByteArray()).joinToString("") { "%02x".format(it) }

    fun data(userId: String): UserData = users.getOrPut(userId) { UserData(userId) }

    fun createAccount(realm: String, email: String?, phone: String?, username: String?, password: String?, name: String?, now: Long): Account {
        val hex = hex(12)
        val id = if (realm == "auth0") "auth0|$hex" else hex
        val account = Account(id, realm, email, phone, username, password?.let { hash(it) }, name, now)
        accounts[id] = account
        data(id).profile.apply {
            this.email = email ?: ""
            this.name = name ?: ""
        }
        return account
    }

    fun issueToken(userId: String, prefix: String, lifetimeSeconds: Long, now: Long): Token {
        val token = Token(prefix + hex(24), userId, now / 1000 + lifetimeSeconds)
        tokens[token.value] = token
        return token
    }
}

/*
 * Test stand-in (stubs/backend): the loopback replacement of the app's vendor backend and of its two sign-in
 * services, started in-process by a test: `val stub = BackendStub.start()` ... `stub.stop()`.
 *  - baseUrl ("http://127.0.0.1:<port>/"): the backend REST API (BackendApi) and the Authing stand-in's
 *    endpoints (AuthingApi, /authing/...). The app reads it from SharedPreferences "setup" key "base_url".
 *    The port is a small front that copies each connection to the http listener with '|' in the request line
 *    written %7C (OkHttp leaves '|' in queries, e.g. following_id=auth0|...; the JDK server rejects it with
 *    400); the http listener answers Connection: close, so each connection carries one request.
 *  - auth0Domain ("127.0.0.1:<tls port>"): the Auth0 endpoints (Auth0Api) over TLS with a throwaway
 *    self-signed certificate (the SDK takes https domains only). The app reads it from "setup" key
 *    "auth0_domain"; a test lets the SDK trust it with
 *    `auth0Account.networkingClient = DefaultClient(10, 10, emptyMap(), false, stub.sslSocketFactory, stub.trustManager)`.
 * Both listeners serve the same routes. State is in memory, per stub. The members below "test-only" are for
 * tests: nothing in the app calls them (paying an order, reading a sent SMS code, ...).
 */
package org.velsaren.ineck.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class BackendStub private constructor() {
    internal val lock = Any()
    internal val store = Store()

    /** The server's clock, epoch milliseconds; a test may replace it (membership expiry, record dates). */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    internal fun nowMs(): Long = clock()
    internal fun nowSec(): Long = clock() / 1000

    private val tls = Tls()
    private val executor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
    private val loopback = InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1))
    private val http: HttpServer = HttpServer.create(InetSocketAddress(loopback, 0), 0)
    private val https: HttpsServer = HttpsServer.create(InetSocketAddress(loopback, 0), 0)
    private val front = ServerSocket(0, 50, loopback)

    /** "http://127.0.0.1:<port>/" (the front) */
    val baseUrl: String = "http://127.0.0.1:${front.localPort}/"

    /** "127.0.0.1:<port>", the Auth0 domain (https). */
    val auth0Domain: String = "127.0.0.1:${https.address.port}"

    /** "https://127.0.0.1:<port>/", the Auth0 issuer. */
    val auth0Url: String get() = "https://$auth0Domain/"

    /** For the Auth0 SDK's DefaultClient: trusts this stub's certificate only. */
    val sslSocketFactory: SSLSocketFactory get() = tls.sslSocketFactory
    val trustManager: X509TrustManager get() = tls.trustManager

    private val backend = BackendApi(this)
    private val routes: List<Route> = backend.routes + Auth0Api(this).routes + AuthingApi(this).routes

    private fun serve() {
        http.createContext("/") { handle(it, secure = false) }
        http.executor = executor
        https.httpsConfigurator = HttpsConfigurator(tls.serverContext)
        https.createContext("/") { handle(it, secure = true) }
        https.executor = executor
        http.start()
        https.start()
        executor.execute { front() }
    }

    /** Accepts on baseUrl's port; per connection: the request line with '|' written %7C, then both ways as is. */
    private fun front() {
        while (true) {
            val client = try { front.accept() } catch (e: IOException) { return }
            executor.execute {
                client.use {
                    Socket(loopback, http.address.port).use { server ->
                        val input = client.getInputStream()
                        val line = ByteArrayOutputStream()
                        do {
                            val b = input.read()
                            if (b == '|'.code) line.write("%7C".toByteArray()) else if (b >= 0) line.write(b)
                        } while (b >= 0 && b != '\n'.code)
                        server.getOutputStream().write(line.toByteArray())
                        executor.execute { pipe(input, server) }
                        pipe(server.getInputStream(), client)
                    }
                }
            }
        }
    }

    private fun pipe(from: InputStream, to: Socket) {
        try {
            from.copyTo(to.getOutputStream())
            to.shutdownOutput()
        } catch (e: IOException) {
        }
    }

    private fun handle(exchange: HttpExchange, secure: Boolean) {
        val res = try {
            val req = Req.from(exchange, secure)
            synchronized(lock) {
                var out: Res? = null
                for (route in routes) {
                    val vars = route.match(req) ?: continue
                    out = route.handler(req, vars)
                    break
                }
                out ?: Res.json(404, obj("code" to -1, "msg" to "Not found: ${req.method} /${req.segments.joinToString("/")}", "data" to null))
            }
        } catch (e: Throwable) {
            Res.json(500, obj("code" to -1, "msg" to "Internal error: $e", "data" to null))
        }
        try {
            if (!secure) exchange.responseHeaders.set("Connection", "close")
            exchange.responseHeaders.set("Content-Type", res.contentType)
            res.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
            exchange.sendResponseHeaders(res.status, if (res.body.isEmpty()) -1 else res.body.size.toLong())
            if (res.body.isNotEmpty()) exchange.responseBody.use { it.write(res.body) }
        } finally {
            exchange.close()
        }
    }

    /** The user of a valid token, for the backend's calls. */
    internal fun userOf(token: String?): UserData? {
        val t = store.tokens[token ?: return null] ?: return null
        if (t.expiresAt <= nowSec() || t.userId !in store.accounts) return null
        return store.data(t.userId)
    }

    fun stop() {
        front.close()
        http.stop(0)
        https.stop(0)
        executor.shutdownNow()
    }

    // ------------------------------------------------------------------ test-only

    /** Marks a WeChat order paid (as WeChat's notification would) and grants its plan. False if unknown or already paid. */
    fun markPaid(orderId: String): Boolean {
        synchronized(lock) {
            val order = store.orders[orderId] ?: return false
            if (order.paid) return false
            order.paid = true
            backend.grant(store.data(order.userId), Catalogue.plan(order.level)!!)
            return true
        }
    }

    /** The WeChat orders created so far, oldest first. */
    fun orders(): List<WechatOrder> = synchronized(lock) { store.orders.values.toList() }

    /** The last verification code sent by SMS to [phone], or null. */
    fun smsCode(phone: String): String? = synchronized(lock) { store.sms.lastOrNull { it.phone == phone }?.code }

    fun sentSms(): List<SmsCode> = synchronized(lock) { store.sms.toList() }

    /** Redemption codes not used yet -> the plan each grants (seeded: Catalogue.seededRedemptionCodes). */
    fun unusedRedemptionCodes(): Map<String, String> = synchronized(lock) { LinkedHashMap(store.redemptionCodes) }

    /** Adds a redemption code for [level] ("silver_1m", "silver_1y", "gold_3y"). */
    fun addRedemptionCode(code: String, level: String) = synchronized(lock) {
        require(Catalogue.plan(level) != null) { "unknown level $level" }
        store.redemptionCodes[code.uppercase()] = level
    }

    /** The improvement programmes the server holds. */
    val programmes: List<Programme> get() = Catalogue.programmes

    /** Report-by-e-mail requests received, oldest first. */
    fun reportRequests(): List<ReportRequest> = synchronized(lock) { store.reports.toList() }

    /** Lets the Authing stand-in's WeChat sign-in succeed, as this WeChat user. */
    fun configureWechatIdentity(openId: String, name: String) = synchronized(lock) { store.wechatIdentity = openId to name }

    fun clearWechatIdentity() = synchronized(lock) { store.wechatIdentity = null }

    /**
     * Registers a user directly: [realm] "auth0" (signs in at /oauth/token with the e-mail) or "authing"
     * (/authing/login/account). Returns the user id, which is also the backend uuid.
     */
    fun createUser(realm: String, email: String, password: String, name: String? = null): String = synchronized(lock) {
        require(realm == "auth0" || realm == "authing") { "realm is auth0 or authing" }
        require(store.accounts.values.none { it.realm == realm && it.email.equals(email, ignoreCase = true) }) { "$email exists" }
        store.createAccount(realm, email, null, null, password, name, nowSec()).id
    }

    /** A fresh Bearer token for [userId], as a sign-in would give. */
    fun tokenFor(userId: String): String = synchronized(lock) {
        require(userId in store.accounts) { "unknown user $userId" }
        store.issueToken(userId, "t.", 86_400L, nowMs()).value
    }

    /** The user's profile as getInfo answers it (JSON). */
    fun profileJson(userId: String): String = synchronized(lock) { gson.toJson(backend.profileJson(store.data(userId))) }

    /** The Auth0 user_metadata of [userId] (JSON). */
    fun auth0Metadata(userId: String): String = synchronized(lock) { gson.toJson(store.accounts[userId]?.userMetadata) }

    companion object {
        /** Starts a stub on free loopback ports. */
        @JvmStatic
        fun start(): BackendStub = BackendStub().apply { serve() }
    }
}

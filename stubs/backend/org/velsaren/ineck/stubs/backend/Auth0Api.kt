/*
 * Test stand-in (stubs/backend): the Auth0 endpoints the app's real Auth0 SDK (com.auth0.android:auth0:2.10.2)
 * calls (viewmodel/LoginUSAViewModel.kt, MyScreenEventImpl, PersonalDataViewModel):
 *   POST /oauth/token             password-realm (or password) grant -> access_token, id_token, token_type, expires_in
 *   POST /dbconnections/signup    database sign-up -> {_id, email, email_verified, username}
 *   GET  /userinfo                the token's user (OIDC claims)
 *   GET  /api/v2/users/{id}       UsersAPIClient.getProfile (user_id, email, name, ..., user_metadata)
 *   PATCH /api/v2/users/{id}      UsersAPIClient.updateMetadata ({"user_metadata": {...}}, null deletes a key)
 *   GET  /.well-known/jwks.json   the key the id_token is signed with (RS256)
 *   GET  /v2/logout               the browser logout page
 * The SDK checks the id_token's iss ("https://<host>/"), sub, aud (the client_id), exp and iat; errors come
 * back in Auth0's shapes, so AuthenticationException maps a wrong password to "Wrong email or password.".
 * The SDK takes https:// domains only: reach these over BackendStub.auth0Domain (TLS).
 */
package org.velsaren.ineck.stubs.backend

import com.google.gson.JsonObject
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.time.Instant
import java.util.Base64

internal class Auth0Api(private val stub: BackendStub) {
    private val store get() = stub.store
    private val signingKey: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val keyId = store.hex(8)
    private val accessLifetime = 86_400L
    private val idLifetime = 36_000L
    private val connection = "Username-Password-Authentication"

    val routes: List<Route> = listOf(
        Route("POST", "/oauth/token") { r, _ -> token(r) },
        Route("POST", "/dbconnections/signup") { r, _ -> signUp(r) },
        Route("GET", "/userinfo") { r, _ -> userInfo(r) },
        Route("GET", "/api/v2/users/{id}") { r, v -> user(r, v["id"]!!, patch = false) },
        Route("PATCH", "/api/v2/users/{id}") { r, v -> user(r, v["id"]!!, patch = true) },
        Route("GET", "/.well-known/jwks.json") { _, _ -> jwks() },
        Route("GET", "/v2/logout") { r, _ ->
            val back = r.query["returnTo"]
            // The returnTo address is redirected to exactly as given in this stub, unlike Auth0,
            // which redirects only to URLs on the application's allowed logout list.
            if (back != null) Res(302, ByteArray(0), "text/plain", mapOf("Location" to back)) else Res(200, "OK".toByteArray(), "text/plain")
        },
    )

    private fun error(status: Int, error: String, description: String) =
        Res.json(status, obj("error" to error, "error_description" to description))

    private fun b64(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    private fun unsigned(n: BigInteger): ByteArray = n.toByteArray().let { if (it[0].toInt() == 0 && it.size > 1) it.copyOfRange(1, it.size) else it }

    private fun iso(epochSecond: Long) = Instant.ofEpochSecond(epochSecond).toString()

    private fun nickname(a: Account) = (a.username ?: a.email ?: a.id).substringBefore('@')

    private fun findByLogin(login: String): Account? = store.accounts.values.firstOrNull {
        it.realm == "auth0" && (it.email.equals(login, ignoreCase = true) || it.username == login)
    }

    private fun idToken(a: Account, clientId: String, issuer: String): String {
        val now = stub.nowSec()
        val header = obj("alg" to "RS256", "typ" to "JWT", "kid" to keyId)
        val claims = obj(
            "iss" to issuer, "sub" to a.id, "aud" to clientId, "iat" to now, "exp" to now + idLifetime,
            "name" to (a.name ?: a.email ?: ""), "nickname" to nickname(a), "picture" to "",
            "email" to a.email, "email_verified" to false, "updated_at" to iso(a.updatedAt),
        )
        val input = b64(gson.toJson(header).toByteArray()) + "." + b64(gson.toJson(claims).toByteArray())
        val sig = Signature.getInstance("SHA256withRSA").run {
            initSign(signingKey.private)
            update(input.toByteArray(Charsets.US_ASCII))
            sign()
        }
        return input + "." + b64(sig)
    }

    private fun token(r: Req): Res {
        val b = r.jsonObject() ?: return error(400, "invalid_request", "The body must be JSON")
        val clientId = b.str("client_id")?.takeIf { it.isNotBlank() } ?: return error(401, "access_denied", "Unauthorized: client_id is required")
        val grant = b.str("grant_type") ?: return error(400, "invalid_request", "Missing required parameter: grant_type")
        if (grant != "http://auth0.com/oauth/grant-type/password-realm" && grant != "password") {
            return error(403, "unsupported_grant_type", "Unsupported grant type: $grant")
        }
        val realm = b.str("realm")
        if (grant.endsWith("password-realm") && realm != connection) return error(400, "invalid_request", "Unknown realm: $realm")
        val username = b.str("username") ?: return error(400, "invalid_request", "Missing required parameter: username")
        val password = b.str("password") ?: return error(400, "invalid_request", "Missing required parameter: password")
        val account = findByLogin(username)
        if (account?.passwordHash == null || account.passwordHash != store.hash(password)) {
            return error(403, "invalid_grant", "Wrong email or password.")
        }
        val access = store.issueToken(account.id, "a0.", accessLifetime, stub.nowMs())
        val issuer = (if (r.secure) "https://" else "http://") + r.host + "/"
        return Res.json(
            200,
            obj(
                "access_token" to access.value,
                "id_token" to idToken(account, clientId, issuer),
                "scope" to (b.str("scope") ?: "openid profile email"),
                "expires_in" to accessLifetime,
                "token_type" to "Bearer",
            )
        )
    }

    private fun signUpError(status: Int, name: String, code: String, description: String) =
        Res.json(status, obj("name" to name, "code" to code, "description" to description, "statusCode" to status))

    private fun strongEnough(p: String): Boolean {
        val kinds = listOf(p.any { it.isLowerCase() }, p.any { it.isUpperCase() }, p.any { it.isDigit() }, p.any { !it.isLetterOrDigit() })
        return p.length >= 8 && kinds.count { it } >= 3
    }

    private fun signUp(r: Req): Res {
        val b = r.jsonObject() ?: return signUpError(400, "BadRequestError", "invalid_signup", "Invalid sign up")
        if (b.str("client_id").isNullOrBlank()) return signUpError(400, "BadRequestError", "invalid_parameter", "client_id is required")
        if (b.str("connection") != connection) return signUpError(400, "BadRequestError", "invalid_connection", "Unknown connection: ${b.str("connection")}")
        val email = b.str("email")?.trim()
        val at = email?.indexOf('@') ?: -1
        if (email == null || at <= 0 || at == email.length - 1) return signUpError(400, "BadRequestError", "invalid_signup", "Invalid sign up")
        val password = b.str("password") ?: return signUpError(400, "BadRequestError", "invalid_signup", "Invalid sign up")
        if (!strongEnough(password)) {
            return signUpError(400, "PasswordStrengthError", "invalid_password", "PasswordStrengthError: Password is too weak")
        }
        val username = b.str("username")
        if (findByLogin(email) != null || (username != null && findByLogin(username) != null)) {
            return signUpError(400, "BadRequestError", "user_exists", "The user already exists.")
        }
        val account = store.createAccount("auth0", email, null, username, password, null, stub.nowMs() / 1000)
        b.get("user_metadata")?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.forEach { (k, v) -> account.userMetadata.add(k, v) }
        return Res.json(200, obj("_id" to account.id.substringAfter('|'), "email" to email, "email_verified" to false, "username" to username))
    }

    /** The Auth0 account of a valid Auth0 access token. */
    private fun tokenAccount(r: Req): Account? {
        val t = store.tokens[r.bearer ?: return null] ?: return null
        if (t.expiresAt <= stub.nowSec()) return null
        return store.accounts[t.userId]?.takeIf { it.realm == "auth0" }
    }

    private fun userInfo(r: Req): Res {
        val a = tokenAccount(r) ?: return error(401, "invalid_token", "Unauthorized")
        return Res.json(
            200,
            obj(
                "sub" to a.id, "name" to (a.name ?: a.email ?: ""), "nickname" to nickname(a), "picture" to "",
                "email" to a.email, "email_verified" to false, "updated_at" to iso(a.updatedAt),
            )
        )
    }

    private fun managementError(status: Int, error: String, message: String, errorCode: String) =
        Res.json(status, obj("statusCode" to status, "error" to error, "message" to message, "errorCode" to errorCode))

    private fun user(r: Req, id: String, patch: Boolean): Res {
        val a = tokenAccount(r) ?: return managementError(401, "Unauthorized", "Invalid token", "invalid_token")
        if (a.id != id) {
            return if (store.accounts[id]?.realm != "auth0") managementError(404, "Not Found", "The user does not exist.", "inexistent_user")
            else managementError(403, "Forbidden", "You may only read or update your own user", "insufficient_scope")
        }
        if (patch) {
            val b = r.jsonObject() ?: return managementError(400, "Bad Request", "Payload validation error: the body must be a JSON object", "invalid_body")
            b.get("user_metadata")?.let { m ->
                if (!m.isJsonObject) return managementError(400, "Bad Request", "Payload validation error: user_metadata must be an object", "invalid_body")
                m.asJsonObject.entrySet().forEach { (k, v) -> if (v.isJsonNull) a.userMetadata.remove(k) else a.userMetadata.add(k, v) }
            }
            b.str("name")?.let { a.name = it }
            a.updatedAt = stub.nowSec()
        }
        return Res.json(200, profile(a))
    }

    /**
     * Here, as in idToken and userInfo, email_verified is always false and picture is always
     * empty. This differs from Auth0, which reports the real verification state and gives users a
     * default picture URL.
     */
    private fun profile(a: Account): JsonObject = obj(
        "user_id" to a.id, "email" to a.email, "email_verified" to false,
        "name" to (a.name ?: a.email ?: ""), "nickname" to nickname(a), "picture" to "",
        "created_at" to iso(a.createdAt), "updated_at" to iso(a.updatedAt),
        "identities" to listOf(obj("provider" to "auth0", "user_id" to a.id.substringAfter('|'), "connection" to connection, "isSocial" to false)),
        "user_metadata" to a.userMetadata.deepCopy(),
        "app_metadata" to JsonObject(),
    )

    private fun jwks(): Res {
        val key = signingKey.public as RSAPublicKey
        return Res.json(
            200,
            obj("keys" to listOf(obj("kty" to "RSA", "use" to "sig", "alg" to "RS256", "kid" to keyId, "n" to b64(unsigned(key.modulus)), "e" to b64(unsigned(key.publicExponent)))))
        )
    }
}

/*
 * Test stand-in (stubs/backend): request/response plumbing of the backend stand-in on the JDK's
 * com.sun.net.httpserver: a parsed request (path segments percent-decoded one by one, query, Bearer token,
 * body), a response, a route table with {name} segments, and the JSON helpers (Gson) the handlers share,
 * including the backend's envelope {"code": 1 | -1, "msg": "Success" | reason, "data": ...}.
 */
package org.velsaren.ineck.stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal class Req(
    val method: String,
    val segments: List<String>,
    val query: Map<String, String>,
    private val headerMap: Map<String, String>,
    val body: String,
    val secure: Boolean,
) {
    fun header(name: String): String? = headerMap[name.lowercase()]

    val bearer: String?
        get() = header("Authorization")?.trim()?.let {
            if (it.length > 7 && it.substring(0, 7).equals("Bearer ", ignoreCase = true)) it.substring(7).trim() else null
        }

    val host: String get() = header("Host") ?: "127.0.0.1"

    /** The body as JSON: a form body (a=b&c=d) is read as an object of strings; null when neither. */
    fun json(): JsonElement? {
        if (body.isBlank()) return null
        val contentType = header("Content-Type") ?: ""
        if (contentType.contains("application/x-www-form-urlencoded")) {
            return JsonObject().apply { parseQuery(body).forEach { (k, v) -> addProperty(k, v) } }
        }
        return try {
            JsonParser.parseString(body)
        } catch (e: Exception) {
            null
        }
    }

    fun jsonObject(): JsonObject? = json()?.takeIf { it.isJsonObject }?.asJsonObject

    companion object {
        fun from(exchange: HttpExchange, secure: Boolean): Req {
            val uri = exchange.requestURI
            val segments = (uri.rawPath ?: "/").split('/').filter { it.isNotEmpty() }.map { decode(it.replace("+", "%2B")) }
            val headers = HashMap<String, String>()
            exchange.requestHeaders.forEach { (k, v) -> if (v.isNotEmpty()) headers[k.lowercase()] = v[0] }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            return Req(exchange.requestMethod.uppercase(), segments, parseQuery(uri.rawQuery), headers, body, secure)
        }

        fun parseQuery(raw: String?): Map<String, String> {
            val out = LinkedHashMap<String, String>()
            raw?.split('&')?.filter { it.isNotEmpty() }?.forEach {
                val i = it.indexOf('=')
                if (i < 0) out[decode(it)] = "" else out[decode(it.substring(0, i))] = decode(it.substring(i + 1))
            }
            return out
        }

        private fun decode(s: String): String = try {
            URLDecoder.decode(s, "UTF-8")
        } catch (e: Exception) {
            s
        }
    }
}

internal class Res(
    val status: Int,
    val body: ByteArray,
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(status: Int, value: Any?): Res = Res(status, gson.toJson(value).toByteArray(Charsets.UTF_8))
    }
}

internal class Route(val method: String, pattern: String, val handler: (Req, Map<String, String>) -> Res) {
    private val parts = pattern.split('/').filter { it.isNotEmpty() }

    fun match(req: Req): Map<String, String>? {
        if (req.method != method || req.segments.size != parts.size) return null
        val vars = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) vars[p.substring(1, p.length - 1)] = req.segments[i]
            else if (p != req.segments[i]) return null
        }
        return vars
    }
}

// ---- JSON helpers ----

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (k, v) -> add(k, tree(v)) }
}

internal fun tree(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Iterable<*> -> JsonArray().apply { v.forEach { add(tree(it)) } }
    else -> gson.toJsonTree(v)
}

internal fun envelope(code: Int, msg: String, data: Any?): Res = Res.json(200, obj("code" to code, "msg" to msg, "data" to data))

internal fun ok(data: Any?): Res = envelope(1, "Success", data)

/** The error envelope the app's callers handle: HTTP 200, code -1, the reason in msg. */
internal fun fail(reason: String, data: Any? = null): Res = envelope(-1, reason, data)

internal fun unauthorized(): Res = Res.json(401, obj("code" to -1, "msg" to "Unauthorized", "data" to null))

/** An int field, or null when absent or not an integer. */
internal fun JsonObject.int(name: String): Int? {
    val e = get(name) ?: return null
    if (!e.isJsonPrimitive || !e.asJsonPrimitive.isNumber) return null
    val d = e.asDouble
    return if (d == Math.floor(d) && !d.isInfinite()) d.toInt() else null
}

internal fun JsonObject.num(name: String): Double? {
    val e = get(name) ?: return null
    if (!e.isJsonPrimitive) return null
    val p = e.asJsonPrimitive
    return when {
        p.isNumber -> p.asDouble
        p.isString -> p.asString.toDoubleOrNull()
        else -> null
    }
}

internal fun JsonObject.str(name: String): String? {
    val e = get(name) ?: return null
    return if (e.isJsonPrimitive) e.asString else null
}

internal fun JsonObject.bool(name: String): Boolean? {
    val e = get(name) ?: return null
    if (!e.isJsonPrimitive) return null
    val p = e.asJsonPrimitive
    return when {
        p.isBoolean -> p.asBoolean
        p.isString -> p.asString.toBooleanStrictOrNull()
        else -> null
    }
}

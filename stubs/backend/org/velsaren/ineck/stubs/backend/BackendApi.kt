/*
 * Test stand-in (stubs/backend): the app's vendor backend (network/ApiService.kt, 46 Retrofit endpoints),
 * rebuilt small: JSON in, JSON out, per-user state in memory, every answer computed from what was posted.
 * Envelope: {"code": 1, "msg": "Success", "data": ...}; a refused or malformed request gets HTTP 200 with
 * {"code": -1, "msg": reason} (the callers test code, and NetWork hands them no body on HTTP errors); a call
 * without a known Bearer token gets HTTP 401. Lists that come back empty use code -1 with data [] (the
 * callers read -1 as "no data"). Path {uuid}s must be the signed-in user's.
 * Rules the server applies (its own, the app only shows them):
 *  - angles: series by the path's {type}: neck, back, neck_cv, back_cv (DeviceType names aiNeck, ... name the
 *    same series); one sample per 10 s (the app saves one every 10 s); bands: slight 15-29, moderate 30-44,
 *    severe >= 45 degrees; body_posture_state 1..4 = the band of the average; vibrations = entries into severe.
 *  - ODI % = sum / (5 x answered sections) x 100 (sections 0..5, -1 = skipped);
 *    PROMIS = 10 items (1..5; average_pain 0..10 recoded 5/4/3/2/1; sentiment and fatigue reversed),
 *    raw 10..50 scaled x 8/5 to 16..80 (the report chart's top is 80).
 *  - CSH result: per question the highest chosen option / (options - 1), averaged; < .2 健康, < .4 亚健康,
 *    < .6 需要警惕, < .8 轻度受损, else 严重受损; frequency = evaluations made; duration = "m:s" of the last one.
 *  - profile: an Auth0 user's profile shows their Auth0 user_metadata (name, gender, height, weight,
 *    birthdate, picture, isHeightMetric, isWeightMetric) until the app writes the profile here.
 *  - membership: free trial 7 days (once; membership_id stays -1); plans silver_1m 30 d, silver_1y 365 d,
 *    gold_3y 1095 d, stacked on an unexpired membership; vip_active_time = seconds left.
 */
package org.velsaren.ineck.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.ZoneId
import java.time.ZoneOffset

internal class BackendApi(private val stub: BackendStub) {
    private val store get() = stub.store
    private fun now() = stub.nowSec()

    val routes: List<Route> = listOf(
        // profile
        Route("GET", "/v2/profiles/info") { r, _ -> authed(r) { u -> uuidCheck(u, r.query["uuid"]) ?: ok(profileJson(u)) } },
        Route("POST", "/profiles/info") { r, _ -> authed(r) { u -> updateProfile(u, r) } },
        Route("PATCH", "/profiles/info") { r, _ -> authed(r) { u -> uuidCheck(u, r.query["uuid"]) ?: updateProfile(u, r) } },
        // angles
        Route("POST", "/angles_refactor/{uuid}/{type}") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: postAngles(u, v["type"]!!, r) } },
        Route("GET", "/angles_refactor/{uuid}/{type}") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: anglesMean(u, v["type"]!!, r) } },
        Route("GET", "/angles_monthly/{uuid}/{type}") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: anglesMonthly(u, v["type"]!!, r) } },
        Route("GET", "/angles_handle/{uuid}/{type}") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: anglesHandle(u, v["type"]!!, r) } },
        // pain, ODI, PROMIS and their summaries
        Route("POST", "/profiles/{uuid}/neck_pain") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: postPain(u, r, neck = true) } },
        Route("POST", "/profiles/{uuid}/back_pain") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: postPain(u, r, neck = false) } },
        Route("GET", "/profiles/{uuid}/neck_pain") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: neckPainHistory(u, r) } },
        Route("POST", "/profiles/{uuid}/oswestry") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: postOdi(u, r) } },
        Route("POST", "/profiles/{uuid}/promise") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: postPromis(u, r) } },
        Route("GET", "/profiles/{uuid}/record_scales") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: recordScales(u, r) } },
        Route("GET", "/profiles/{uuid}/odi_promis_line_chart") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: lineChart(u, r) } },
        Route("GET", "/profiles/{uuid}/records") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: records(u, r) } },
        Route("POST", "/profiles/{uuid}/report") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: report(u, r) } },
        // questionnaire
        Route("POST", "/questionnaire/evaluation/cervical_vertebrae") { r, _ -> authed(r) { u -> postCsh(u, r) } },
        Route("GET", "/questionnaire/evaluation/cervical_vertebrae") { r, _ -> authed(r) { u -> cshResult(u) } },
        // vital signs
        Route("GET", "/profiles/vital_signs/all") { r, _ -> authed(r) { u -> vitalsAll(u, r) } },
        Route("POST", "/profiles/vital_signs/{kind}") { r, v -> authed(r) { u -> postVital(u, v["kind"]!!, r) } },
        Route("GET", "/profiles/vital_signs/{kind}") { r, v -> authed(r) { u -> vitalHistory(u, v["kind"]!!, r) } },
        // usage time
        Route("POST", "/v2/user/utilization/time") { r, _ -> authed(r) { u -> postUsage(u, r) } },
        Route("GET", "/v2/user/utilization/time") { r, _ -> authed(r) { u -> ok(obj("exercise_duration" to exerciseSeconds(u), "usage_duration" to u.usage.sumOf { it.timeSpent })) } },
        // follows
        Route("POST", "/follows/{uuid}/follow") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: addFollow(u, r.query["following_id"]) } },
        Route("PATCH", "/follows/{uuid}/follow") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: deleteFollow(u, r.query["following_id"]) } },
        Route("GET", "/follows/{uuid}/follow") { r, v -> authed(r) { u -> uuidCheck(u, v["uuid"]) ?: follows(u) } },
        // membership
        Route("POST", "/user/membership/free_trial") { r, _ -> authed(r) { u -> freeTrial(u) } },
        Route("POST", "/user/membership/redemption_code/activate") { r, _ -> authed(r) { u -> redeem(u, r) } },
        Route("POST", "/user/membership/wechat_pay") { r, _ -> authed(r) { u -> wechatPay(u, r) } },
        Route("GET", "/user/membership/wechat_official_pay_transaction") { r, _ -> authed(r) { u -> wechatBill(u, r.query["out_trade_no"]) } },
        // improvement programmes
        Route("GET", "/v2/user/programs/improvement/match") { r, _ -> authed(r) { u -> matchProgrammes(u, r) } },
        Route("GET", "/v2/user/programs/section") { r, _ -> authed(r) { u -> programmeDetail(u, r) } },
        Route("POST", "/profiles/exercise") { r, _ -> authed(r) { u -> postExercise(u, r) } },
        Route("GET", "/profiles/exercise") { r, _ -> authed(r) { u -> exerciseRecords(u, r) } },
        // material pictures and videos (unauthenticated, as media URLs are)
        Route("GET", "/material/image/get/{id}") { _, _ -> Res(200, Catalogue.placeholderPng, "image/png") },
        Route("GET", "/material/get-video/{id}") { _, _ -> Res(200, Catalogue.placeholderWav, "audio/wav") },
    )

    // ------------------------------------------------------------------ helpers

    private fun authed(r: Req, block: (UserData) -> Res): Res {
        val user = stub.userOf(r.bearer) ?: return unauthorized()
        return block(user)
    }

    private fun uuidCheck(u: UserData, uuid: String?): Res? =
        if (!uuid.isNullOrEmpty() && uuid != u.id) fail("uuid does not match the signed-in user") else null

    private class Range(val from: Long, val to: Long)

    private fun range(r: Req, zone: ZoneId?): Range? {
        val from = Times.parse(r.query["from_date"], zone) ?: return null
        val to = Times.parse(r.query["to_date"], zone) ?: return null
        return Range(from, to)
    }

    private val badRange = "from_date and to_date must be dates or epoch seconds"

    private fun List<Rec>.inRange(rg: Range) = filter { it.datetime >= rg.from && it.datetime < rg.to }

    /** A server time for a new record of this kind, later than the last one (the app keys its lists by it). */
    private fun stamp(list: List<Rec>): Long = maxOf(now(), (list.maxOfOrNull { it.datetime } ?: 0L) + 1)

    private fun ageOf(birthdate: String): Int {
        val year = birthdate.take(4).toIntOrNull() ?: return 0
        return java.time.Instant.ofEpochSecond(now()).atZone(ZoneOffset.UTC).year - year
    }

    // ------------------------------------------------------------------ profile

    fun profileJson(u: UserData): JsonObject {
        val p = u.profile
        val now = now()
        val vip = p.vipEndDate > now
        val followers = store.users.values.count { it.id != u.id && u.id in it.following }
        val meta = store.accounts[u.id]?.takeIf { it.realm == "auth0" && !p.written }?.userMetadata
        fun m(key: String): String? = meta?.get(key)?.takeIf { it.isJsonPrimitive }?.asString
        val birthdate = m("birthdate") ?: p.birthdate
        return obj(
            "uuid" to p.uuid, "email" to p.email, "photo" to (m("picture") ?: p.photo), "name" to (m("name") ?: p.name),
            "gender" to (m("gender") ?: p.gender),
            "height" to (m("height")?.toDoubleOrNull() ?: p.height), "weight" to (m("weight")?.toDoubleOrNull() ?: p.weight),
            "isHeightMetric" to (m("isHeightMetric")?.toBooleanStrictOrNull() ?: p.isHeightMetric),
            "isWeightMetric" to (m("isWeightMetric")?.toBooleanStrictOrNull() ?: p.isWeightMetric),
            "membership_id" to p.membershipId, "membership_name" to p.membershipName,
            "vip_start_date" to p.vipStartDate, "vip_end_date" to p.vipEndDate,
            "vip_active_time" to (if (vip) p.vipEndDate - now else 0L), "vip_status" to vip,
            "member_trial" to p.memberTrial,
            "followers_number" to followers, "following_number" to u.following.size,
            "article_views" to p.articleViews,
            "birthday" to p.birthday, "birthdate" to birthdate,
            "age" to ageOf(birthdate.ifBlank { p.birthday }),
        )
    }

    private fun updateProfile(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        b.str("uuid")?.let { if (it.isNotEmpty() && it != u.id) return fail("uuid does not match the signed-in user") }
        val p = u.profile
        val strings = listOf("email", "photo", "name", "gender", "birthday", "birthdate")
        for (k in strings) if (b.has(k) && !b.get(k).isJsonNull && b.str(k) == null) return fail("$k must be a string")
        for (k in listOf("height", "weight")) if (b.has(k) && !b.get(k).isJsonNull && b.num(k) == null) return fail("$k must be a number")
        for (k in listOf("isHeightMetric", "isWeightMetric")) if (b.has(k) && !b.get(k).isJsonNull && b.bool(k) == null) return fail("$k must be a boolean")
        b.str("email")?.let { p.email = it }
        b.str("photo")?.let { p.photo = it }
        b.str("name")?.let { p.name = it }
        b.str("gender")?.let { p.gender = it }
        b.str("birthday")?.let { p.birthday = it }
        b.str("birthdate")?.let { p.birthdate = it }
        b.num("height")?.let { p.height = it }
        b.num("weight")?.let { p.weight = it }
        b.bool("isHeightMetric")?.let { p.isHeightMetric = it }
        b.bool("isWeightMetric")?.let { p.isWeightMetric = it }
        p.written = true
        return ok(profileJson(u))
    }

    // ------------------------------------------------------------------ angles

    private val sampleSeconds = 10L

    private fun band(angle: Int) = when {
        angle >= 45 -> 3
        angle >= 30 -> 2
        angle >= 15 -> 1
        else -> 0
    }

    private fun series(type: String): String = when (type.lowercase().replace("_", "")) {
        "neck", "aineck" -> "neck"
        "back", "aiback" -> "back"
        "neckcv", "aineckcv" -> "neck_cv"
        "backcv", "aibackcv" -> "back_cv"
        else -> type
    }

    private fun postAngles(u: UserData, type: String, r: Req): Res {
        var body = r.json() ?: return fail("The body must be a JSON array of {angle, timestamp}")
        if (body.isJsonObject) {
            val o = body.asJsonObject
            body = o.get("angles") ?: o.get("data") ?: return fail("The body must be a JSON array of {angle, timestamp}")
        }
        if (!body.isJsonArray) return fail("The body must be a JSON array of {angle, timestamp}")
        val samples = ArrayList<Pair<Long, Int>>()
        for (e in body.asJsonArray) {
            val pair: Pair<Long, Int>? = when {
                e.isJsonObject -> {
                    val o = e.asJsonObject
                    val t = (o.num("timestamp") ?: o.num("time"))?.toLong()
                    val a = o.num("angle")?.toInt()
                    if (t != null && a != null) t to a else null
                }
                e.isJsonArray && e.asJsonArray.size() == 2 -> {
                    val a = e.asJsonArray
                    if (a[0].isJsonPrimitive && a[0].asJsonPrimitive.isNumber && a[1].isJsonPrimitive && a[1].asJsonPrimitive.isNumber)
                        a[0].asLong to a[1].asInt else null
                }
                else -> null
            }
            pair ?: return fail("Each angle needs a numeric angle and timestamp")
            val t = if (pair.first > 100_000_000_000L) pair.first / 1000 else pair.first
            samples.add(t to pair.second)
        }
        val points = u.angles.getOrPut(series(type)) { java.util.TreeMap() }
        samples.forEach { (t, a) -> points[t] = a }
        return ok(obj("type" to series(type), "count" to samples.size))
    }

    private fun samples(u: UserData, type: String, from: Long, to: Long): List<Int> =
        u.angles[series(type)]?.subMap(from, to)?.values?.toList() ?: emptyList()

    private fun anglesMean(u: UserData, type: String, r: Req): Res {
        val zone = Times.zone(r.query["timezone"])
        val rg = range(r, zone) ?: return fail(badRange)
        val mean = JsonArray()
        for (day in Times.days(rg.from, rg.to, zone)) {
            val s = samples(u, type, day.first, day.last + 1)
            mean.add(obj("time" to day.first, "mean" to (if (s.isEmpty()) 0 else Math.round(s.average()).toInt())))
        }
        // getAnglesRefactor is read as a bare MeanList, not an envelope
        return Res.json(200, obj("mean" to mean))
    }

    private fun anglesMonthly(u: UserData, type: String, r: Req): Res {
        val zone = Times.zone(r.query["timezone"])
        val rg = range(r, zone) ?: return fail(badRange)
        val list = Times.days(rg.from, rg.to, zone).map { day ->
            val s = samples(u, type, day.first, day.last + 1)
            obj(
                "moderate_count" to s.count { band(it) == 2 },
                "severe_count" to s.count { band(it) == 3 },
                "slight_count" to s.count { band(it) == 1 },
                "time" to day.first,
            )
        }
        return ok(list)
    }

    private fun anglesHandle(u: UserData, type: String, r: Req): Res {
        val zone = Times.zone(r.query["timezone"])
        val rg = range(r, zone) ?: return fail(badRange)
        val s = samples(u, type, rg.from, rg.to)
        val bands = s.map { band(it) }
        fun proportion(b: Int): JsonObject {
            val n = bands.count { it == b }
            return obj(
                "duration" to Times.hms(n * sampleSeconds),
                "proportion" to (if (s.isEmpty()) 0 else Math.round(n * 100.0 / s.size).toInt()),
            )
        }
        val average = if (s.isEmpty()) 0 else Math.round(s.average()).toInt()
        val vibrations = bands.indices.count { i -> bands[i] == 3 && (i == 0 || bands[i - 1] != 3) }
        return ok(
            obj(
                "average_angle" to average,
                "body_posture_state" to band(average) + 1,
                "degree_list" to obj("moderate" to proportion(2), "severe" to proportion(3), "slight" to proportion(1)),
                "number_of_vibrations" to vibrations,
                "wearing_time" to Times.hms(s.size * sampleSeconds),
            )
        )
    }

    // ------------------------------------------------------------------ pain, ODI, PROMIS

    private val neckFields = listOf("balance", "hand", "muscle", "neck", "numb")
    private val backFields = listOf("back", "balance", "leg", "muscle", "numb")
    private val odiFields = listOf("pain", "care", "lifting", "walking", "sitting", "standing", "sleeping", "sex", "social", "travelling")
    private val promisFields = listOf("average_pain", "health", "life", "physical", "mental", "social", "behave", "sport", "sentiment", "fatigue")

    private fun bodyUuidCheck(u: UserData, b: JsonObject): Res? =
        b.str("uuid")?.let { if (it.isNotEmpty() && it != u.id) fail("uuid does not match the signed-in user") else null }

    private fun postPain(u: UserData, r: Req, neck: Boolean): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        bodyUuidCheck(u, b)?.let { return it }
        val fields = if (neck) neckFields else backFields
        val stored = JsonObject()
        for (f in fields) stored.addProperty(f, b.int(f) ?: return fail("$f must be an integer"))
        val list = if (neck) u.neckPain else u.backPain
        val rec = Rec(stamp(list), stored)
        list.add(rec)
        return ok(recJson(u, rec))
    }

    private fun recJson(u: UserData, rec: Rec, withScore: Boolean = false): JsonObject = rec.body.deepCopy().apply {
        addProperty("uuid", u.id)
        addProperty("datetime", rec.datetime)
        if (withScore) addProperty("score", rec.score)
    }

    private fun neckPainHistory(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        val list = u.neckPain.inRange(rg).sortedByDescending { it.datetime }.map { recJson(u, it) }
        return if (list.isEmpty()) envelope(-1, "No data", JsonArray()) else ok(list)
    }

    private fun postOdi(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        bodyUuidCheck(u, b)?.let { return it }
        val stored = JsonObject()
        for (f in odiFields) {
            val v = if (b.has(f)) b.int(f) ?: return fail("$f must be an integer") else -1
            if (v != -1 && v !in 0..5) return fail("$f must be 0..5, or -1 when skipped")
            stored.addProperty(f, v)
        }
        val answered = odiFields.map { stored.get(it).asInt }.filter { it >= 0 }
        if (answered.isEmpty()) return fail("No ODI section answered")
        val score = Math.round(answered.sum() * 100.0 / (5 * answered.size)).toInt()
        val rec = Rec(stamp(u.odi), stored, score)
        u.odi.add(rec)
        return ok(recJson(u, rec, withScore = true))
    }

    private fun postPromis(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        bodyUuidCheck(u, b)?.let { return it }
        val stored = JsonObject()
        for (f in promisFields) {
            val v = b.int(f) ?: return fail("$f must be an integer")
            val valid = if (f == "average_pain") v in 0..10 else v in 1..5
            if (!valid) return fail(if (f == "average_pain") "average_pain must be 0..10" else "$f must be 1..5")
            stored.addProperty(f, v)
        }
        val pain = when (stored.get("average_pain").asInt) {
            0 -> 5
            in 1..3 -> 4
            in 4..6 -> 3
            in 7..9 -> 2
            else -> 1
        }
        val raw = listOf("health", "life", "physical", "mental", "social", "behave", "sport").sumOf { stored.get(it).asInt } +
            (6 - stored.get("sentiment").asInt) + (6 - stored.get("fatigue").asInt) + pain
        val score = Math.round(raw * 8.0 / 5.0).toInt()
        val rec = Rec(stamp(u.promis), stored, score)
        u.promis.add(rec)
        return ok(recJson(u, rec, withScore = true))
    }

    private fun summary(list: List<Rec>): JsonObject =
        if (list.isEmpty()) obj("max" to -1, "mean" to -1, "min" to -1)
        else obj("max" to list.maxOf { it.score }, "mean" to Math.round(list.map { it.score }.average()).toInt(), "min" to list.minOf { it.score })

    private fun latestPain(u: UserData, list: List<Rec>, fields: List<String>): JsonObject =
        list.maxByOrNull { it.datetime }?.let { recJson(u, it) }
            ?: JsonObject().apply {
                addProperty("uuid", u.id)
                fields.forEach { addProperty(it, -1) }
            }

    private fun recordScales(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        if (r.query["types"] == "history") {
            return ok(
                obj(
                    "odi" to u.odi.inRange(rg).sortedByDescending { it.datetime }.map { recJson(u, it, true) },
                    "promis" to u.promis.inRange(rg).sortedByDescending { it.datetime }.map { recJson(u, it, true) },
                )
            )
        }
        return ok(
            obj(
                "back_pain" to latestPain(u, u.backPain.inRange(rg), backFields),
                "neck_pain" to latestPain(u, u.neckPain.inRange(rg), neckFields),
                "odi" to summary(u.odi.inRange(rg)),
                "promis" to summary(u.promis.inRange(rg)),
            )
        )
    }

    private fun lineChart(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        val week = 7 * 86_400L
        val weeks = ((rg.to - rg.from + week - 1) / week).toInt().coerceIn(1, 6)
        fun points(list: List<Rec>) = (1..weeks).map { i ->
            val part = list.inRange(Range(rg.from + week * (i - 1), minOf(rg.from + week * i, rg.to)))
            val s = summary(part)
            obj("week" to i, "mean_" to s.get("mean").asInt, "max_" to s.get("max").asInt, "min_" to s.get("min").asInt)
        }
        return ok(obj("odi_line_chart" to points(u.odi), "promis_line_chart_data" to points(u.promis)))
    }

    private fun records(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        val list = Times.days(rg.from, rg.to, ZoneOffset.UTC).map { day ->
            val d = Range(day.first, day.last + 1)
            obj(
                "day" to Times.dayOfMonth(day.first, ZoneOffset.UTC),
                "odi" to u.odi.inRange(d).size,
                "promise" to u.promis.inRange(d).size,
                "neck_pain" to u.neckPain.inRange(d).size,
                "back_pain" to u.backPain.inRange(d).size,
            )
        }
        return ok(list)
    }

    private fun report(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object", false)
        val email = b.str("to_email")?.trim() ?: return fail("to_email is required", false)
        val at = email.indexOf('@')
        if (at <= 0 || at == email.length - 1 || email.contains(' ')) return fail("to_email is not an e-mail address", false)
        if (range(r, null) == null) return fail(badRange, false)
        store.reports.add(
            ReportRequest(u.id, email, r.query["from_date"]!!, r.query["to_date"]!!, r.query["type"] ?: "after", r.query["language"] ?: "English", now())
        )
        return ok(true)
    }

    // ------------------------------------------------------------------ questionnaire

    private fun postCsh(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        if (b.str("questionnaire_id") != "1") return fail("Unknown questionnaire_id")
        val duration = b.num("duration")?.toLong()?.takeIf { it >= 0 } ?: return fail("duration must be a number of seconds")
        val questions = b.get("questions")?.takeIf { it.isJsonArray }?.asJsonArray ?: return fail("questions must be an array")
        val answers = LinkedHashMap<String, List<String>>()
        for (q in questions) {
            if (!q.isJsonObject) return fail("Each question must be an object")
            val o = q.asJsonObject
            val id = o.str("question_id") ?: return fail("question_id is required")
            val options = Catalogue.cshOptionCounts[id] ?: return fail("Unknown question_id $id")
            val chosen = o.get("answer")?.takeIf { it.isJsonArray }?.asJsonArray ?: return fail("answer of question $id must be an array")
            val letters = ArrayList<String>()
            for (a in chosen) {
                val s = if (a.isJsonPrimitive) a.asString else return fail("answers must be option letters")
                if (s.length != 1 || s[0] !in 'A' until 'A' + options) return fail("Question $id has no option $s")
                letters.add(s)
            }
            answers[id] = letters
        }
        val severity = Catalogue.cshOptionCounts.map { (id, options) ->
            val highest = answers[id]?.maxOfOrNull { it[0] - 'A' } ?: 0
            highest.toDouble() / (options - 1)
        }.average()
        val status = Catalogue.healthStatuses[(severity / 0.2).toInt().coerceIn(0, 4)]
        u.csh.add(CshAnswer(now(), duration, answers, status))
        return ok(cshJson(u))
    }

    private fun cshJson(u: UserData): JsonObject {
        val last = u.csh.last()
        return obj("frequency" to u.csh.size, "duration" to "${last.duration / 60}:${last.duration % 60}", "health_status" to last.status)
    }

    private fun cshResult(u: UserData): Res = if (u.csh.isEmpty()) fail("No evaluation yet") else ok(cshJson(u))

    // ------------------------------------------------------------------ vital signs

    /** kind -> (field, integer?) */
    private val vitalFields = linkedMapOf(
        "heart_rate" to listOf("value" to true),
        "blood_oxygen" to listOf("saturation" to false),
        "blood_pressure" to listOf("diastolic" to true, "systolic" to true),
        "body_temperature" to listOf("temperature" to false),
        "blood_glucose" to listOf("level" to false),
    )

    private fun postVital(u: UserData, kind: String, r: Req): Res {
        val fields = vitalFields[kind] ?: return fail("Unknown vital sign $kind")
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        val stored = JsonObject()
        for ((f, integer) in fields) {
            if (integer) stored.addProperty(f, b.int(f) ?: return fail("$f must be an integer"))
            else stored.addProperty(f, b.num(f) ?: return fail("$f must be a number"))
        }
        val list = u.vitals.getOrPut(kind) { ArrayList() }
        val rec = Rec(stamp(list), stored)
        list.add(rec)
        return ok(recJson(u, rec))
    }

    private fun vitalHistory(u: UserData, kind: String, r: Req): Res {
        if (kind !in vitalFields) return fail("Unknown vital sign $kind")
        val rg = range(r, null) ?: return fail(badRange)
        val list = (u.vitals[kind] ?: emptyList<Rec>()).inRange(rg).sortedByDescending { it.datetime }.map { recJson(u, it) }
        return if (list.isEmpty()) envelope(-1, "No data", JsonArray()) else ok(list)
    }

    private fun vitalsAll(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        val out = JsonObject()
        for ((kind, fields) in vitalFields) {
            val latest = (u.vitals[kind] ?: emptyList<Rec>()).inRange(rg).maxByOrNull { it.datetime }
            out.add(kind, latest?.body?.deepCopy() ?: JsonObject().apply { fields.forEach { (f, _) -> addProperty(f, -1) } })
        }
        return ok(out)
    }

    // ------------------------------------------------------------------ usage time

    private fun postUsage(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        val spent = b.num("timeSpent")?.toLong()?.takeIf { it >= 0 } ?: return fail("timeSpent must be a number of seconds")
        val usage = Usage(now(), b.str("startTime") ?: "", b.str("endTime") ?: "", spent, store.hex(12))
        u.usage.add(usage)
        return ok(obj("result" to obj("\$oid" to usage.oid)))
    }

    private fun exerciseSeconds(u: UserData): Long = u.exercise.sumOf { it.body.get("actual_duration").asLong }

    // ------------------------------------------------------------------ follows

    private fun followJson(id: String): JsonObject {
        val p = store.data(id).profile
        val account = store.accounts[id]
        return obj(
            "uuid" to id, "name" to p.name.ifEmpty { account?.name ?: "" }, "gender" to p.gender, "photo" to p.photo,
            "certification_status" to false, "email" to p.email.ifEmpty { account?.email ?: "" },
            "doctor_title" to "", "hospital_level" to "", "hospital" to "",
        )
    }

    private fun addFollow(u: UserData, id: String?): Res {
        if (id.isNullOrBlank()) return fail("following_id is required")
        if (id == u.id) return fail("You cannot follow yourself")
        if (id !in store.accounts) return fail("User not found")
        u.following.add(id)
        return ok(obj("following_id" to id, "following_number" to u.following.size))
    }

    private fun deleteFollow(u: UserData, id: String?): Res {
        if (id.isNullOrBlank()) return fail("following_id is required")
        if (!u.following.remove(id)) return fail("Not following $id")
        return ok(obj("following_id" to id, "following_number" to u.following.size))
    }

    private fun follows(u: UserData): Res = ok(
        obj(
            "followers_list" to store.users.values.filter { it.id != u.id && u.id in it.following }.map { followJson(it.id) },
            "following_list" to u.following.map { followJson(it) },
        )
    )

    // ------------------------------------------------------------------ membership

    internal fun grant(u: UserData, plan: MembershipPlan) {
        val p = u.profile
        val now = now()
        if (p.vipEndDate <= now) p.vipStartDate = now
        p.vipEndDate = maxOf(p.vipEndDate, now) + plan.days * 86_400L
        p.membershipId = plan.id
        p.membershipName = plan.level
    }

    private fun freeTrial(u: UserData): Res {
        val p = u.profile
        if (p.memberTrial) return fail("The free trial has been used")
        val now = now()
        if (p.vipEndDate <= now) p.vipStartDate = now
        p.vipEndDate = maxOf(p.vipEndDate, now) + Catalogue.TRIAL_DAYS * 86_400L
        p.memberTrial = true
        if (p.membershipId == -1) p.membershipName = "trial"
        return ok(profileJson(u))
    }

    private fun redeem(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        val code = b.str("code")?.trim()?.uppercase() ?: return fail("code is required")
        val level = store.redemptionCodes.remove(code)
            ?: return envelope(1, "Failed", obj("description" to "Invalid or already used redemption code"))
        grant(u, Catalogue.plan(level)!!)
        return ok(profileJson(u))
    }

    private fun wechatPay(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        val level = b.str("level") ?: b.entrySet().firstOrNull { it.value.isJsonPrimitive && it.value.asJsonPrimitive.isString }?.value?.asString
        val plan = Catalogue.plan(level) ?: return fail("Unknown membership level $level")
        val now = now()
        val tradeNo = "INECK" + java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
            .format(java.time.Instant.ofEpochSecond(now).atZone(ZoneOffset.UTC)) + store.hex(4)
        val order = WechatOrder(tradeNo, u.id, plan.level, plan.priceFen, "wx" + store.hex(14), now)
        store.orders[tradeNo] = order
        val nonce = store.hex(16)
        val sign = java.security.MessageDigest.getInstance("SHA-256")
            .digest("prepay_id=${order.prepayId}&noncestr=$nonce&timestamp=$now&out_trade_no=$tradeNo&key=ineck-stub".toByteArray())
            .joinToString("") { "%02X".format(it) }
        return ok(obj("prepay_id" to order.prepayId, "noncestr" to nonce, "timestamp" to now.toString(), "sign" to sign, "out_trade_no" to tradeNo))
    }

    private fun wechatBill(u: UserData, tradeNo: String?): Res {
        val order = store.orders[tradeNo ?: ""]?.takeIf { it.userId == u.id } ?: return fail("Order not found")
        return ok(obj("payment_status" to order.paid, "out_trade_no" to order.outTradeNo, "level" to order.level, "amount" to order.amountFen))
    }

    // ------------------------------------------------------------------ improvement programmes

    private fun langOf(r: Req, u: UserData): String {
        r.query["lang"]?.let { u.lang = if (it.lowercase().startsWith("zh")) "zh" else "en" }
        return u.lang
    }

    private fun participants(materialId: Int): Int =
        store.users.values.count { d -> d.exercise.any { it.body.get("material_id").asInt == materialId } }

    private fun programmeJson(p: Programme, lang: String): JsonObject {
        val zh = lang == "zh"
        return obj(
            "material_id" to p.materialId, "type" to p.type, "cover" to stub.baseUrl + p.coverPath,
            "duration" to p.duration, "isDevicesRequired" to p.devicesRequired, "isMembershipRequired" to p.membershipRequired,
            "title" to (if (zh) p.titleZh else p.titleEn), "subtitle" to (if (zh) p.subtitleZh else p.subtitleEn),
            "description" to (if (zh) p.descriptionZh else p.descriptionEn), "frequency" to participants(p.materialId),
        )
    }

    private fun matchProgrammes(u: UserData, r: Req): Res {
        val lang = langOf(r, u)
        val status = u.csh.lastOrNull()?.status
        val matched = if (status == null) Catalogue.programmes else Catalogue.programmes.filter { status in it.suits }
        return ok(obj("number" to matched.size, "programs" to matched.map { programmeJson(it, lang) }))
    }

    private fun programmeDetail(u: UserData, r: Req): Res {
        val lang = langOf(r, u)
        val id = r.query["material_id"]?.toIntOrNull() ?: return fail("material_id must be an integer")
        val p = Catalogue.programme(id) ?: return fail("Unknown material_id $id")
        val zh = lang == "zh"
        return ok(
            obj(
                "number" to p.sections.size,
                "material_id" to p.materialId,
                "video" to (if (p.videoPath.isEmpty()) "" else stub.baseUrl + p.videoPath),
                "sections" to p.sections.map { s ->
                    obj(
                        "duration" to s.duration, "resource" to stub.baseUrl + s.resourcePath, "cover" to stub.baseUrl + s.coverPath,
                        "title" to (if (zh) s.titleZh else s.titleEn), "subtitle" to (if (zh) s.subtitleZh else s.subtitleEn),
                        "description" to (if (zh) s.descriptionZh else s.descriptionEn), "tags" to s.tags,
                    )
                },
            )
        )
    }

    private fun postExercise(u: UserData, r: Req): Res {
        val b = r.jsonObject() ?: return fail("The body must be a JSON object")
        val id = b.int("material_id") ?: return fail("material_id must be an integer")
        Catalogue.programme(id) ?: return fail("Unknown material_id $id")
        val actual = b.num("actual_duration")?.toLong()?.takeIf { it >= 0 } ?: return fail("actual_duration must be a number of seconds")
        val score = if (b.has("score")) b.int("score") ?: return fail("score must be an integer") else 100
        val feelings = if (b.has("feelings")) b.int("feelings") ?: return fail("feelings must be an integer") else 0
        val stored = obj("material_id" to id, "feelings" to feelings, "evaluation" to (b.str("evaluation") ?: ""), "score" to score, "actual_duration" to actual)
        val rec = Rec(stamp(u.exercise), stored, score)
        u.exercise.add(rec)
        return ok(obj("result" to obj("\$oid" to store.hex(12)), "datetime" to rec.datetime))
    }

    private fun exerciseRecords(u: UserData, r: Req): Res {
        val rg = range(r, null) ?: return fail(badRange)
        val zh = u.lang == "zh"
        val list = u.exercise.inRange(rg).groupBy { it.body.get("material_id").asInt }.mapNotNull { (id, recs) ->
            val p = Catalogue.programme(id) ?: return@mapNotNull null
            obj(
                "actual_duration_of_individual" to recs.sumOf { it.body.get("actual_duration").asLong },
                "datetime" to recs.maxOf { it.datetime },
                "duration" to p.duration,
                "duration_of_individual" to p.duration * recs.size,
                "material_id" to id,
                "number_of_individual" to recs.size,
                "number_of_people" to participants(id),
                "score" to Math.round(recs.map { it.score }.average()).toInt(),
                "title" to (if (zh) p.titleZh else p.titleEn),
            )
        }
        return if (list.isEmpty()) envelope(-1, "No data", JsonArray()) else ok(list)
    }
}

/*
 * Test stand-in (stubs/backend): the date forms the app sends to the backend stand-in.
 * from_date/to_date arrive as epoch seconds ("1714694400", Calendar.getTimeInSecond()) or as
 * "2024-5-3T00:00:00.000000000-00:00" (Calendar.getNetworkTime(), unpadded month/day). "-00:00" is RFC 3339's
 * "local offset unknown": where the endpoint also names a timezone the wall clock is read in that zone,
 * otherwise as UTC. Other offsets and "Z" are honoured; plain dates are read in the zone (UTC by default).
 */
package org.velsaren.ineck.stubs.backend

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

internal object Times {
    private val pattern = Regex(
        """^(\d{4})-(\d{1,2})-(\d{1,2})(?:[T ](\d{1,2}):(\d{1,2})(?::(\d{1,2})(?:\.(\d+))?)?)?\s*(Z|[+\- ]\d{2}:?\d{2})?$"""
    )

    /** Epoch seconds of [text], or null when it is not a date this backend reads. */
    fun parse(text: String?, zone: ZoneId?): Long? {
        val s = text?.trim() ?: return null
        if (s.isEmpty()) return null
        if (s.all { it.isDigit() }) {
            val n = s.toLongOrNull() ?: return null
            return if (n > 100_000_000_000L) n / 1000 else n
        }
        val m = pattern.matchEntire(s) ?: return null
        val g = m.groupValues
        val local = try {
            LocalDateTime.of(
                g[1].toInt(), g[2].toInt(), g[3].toInt(),
                g[4].ifEmpty { "0" }.toInt(), g[5].ifEmpty { "0" }.toInt(), g[6].ifEmpty { "0" }.toInt()
            )
        } catch (e: Exception) {
            return null
        }
        val offset = g[8]
        val at: ZoneId = when {
            offset.isEmpty() -> zone ?: ZoneOffset.UTC
            offset == "Z" -> ZoneOffset.UTC
            offset.replace(":", "") == "-0000" -> zone ?: ZoneOffset.UTC
            else -> {
                val sign = if (offset[0] == '-') "-" else "+"
                val digits = offset.substring(1).replace(":", "")
                ZoneOffset.of(sign + digits.substring(0, 2) + ":" + digits.substring(2))
            }
        }
        return local.atZone(at).toEpochSecond()
    }

    fun zone(id: String?): ZoneId = try {
        if (id.isNullOrBlank()) ZoneOffset.UTC else ZoneId.of(id)
    } catch (e: Exception) {
        ZoneOffset.UTC
    }

    /** Consecutive calendar-day buckets [start, end) in [zone], from [from] up to [to]. */
    fun days(from: Long, to: Long, zone: ZoneId): List<LongRange> {
        val out = ArrayList<LongRange>()
        var start = Instant.ofEpochSecond(from).atZone(zone)
        while (start.toEpochSecond() < to && out.size < 400) {
            val next = start.plusDays(1)
            out.add(start.toEpochSecond() until minOf(next.toEpochSecond(), to))
            start = next
        }
        return out
    }

    fun dayOfMonth(epochSecond: Long, zone: ZoneId): Int = Instant.ofEpochSecond(epochSecond).atZone(zone).dayOfMonth

    /** "HH:MM:SS" */
    fun hms(seconds: Long): String = "%02d:%02d:%02d".format(seconds / 3600, (seconds % 3600) / 60, seconds % 60)
}

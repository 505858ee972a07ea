/*
 * Helpers that keep a queue of timestamped angles within a 5000 ms window and test how far their
 * angles spread.
 */
@file:JvmName("VCGuideEventKt")

package org.velsaren.ineck.viewmodel.dao

import java.util.Calendar

import kotlin.math.max
import kotlin.math.min

import org.velsaren.ineck.model.Queue

/**
 * Returns max minus min, e.g. [3, 7, 5] gives 4; a single value gives 0, and an empty list throws
 * on this[0].
 */
fun List<Float>.maxDiff(): Float {
    var min = this[0]
    var max = this[0]
    for (index in 1 until size) {
        min = min(min, this[index])
        max = max(max, this[index])
    }
    return max - min
}

fun Queue<AngleWithTimestamp>.compareEnqueue(newAngle: AngleWithTimestamp) {
    val currentTimeStamp = newAngle.timestamp
    this.enqueue(newAngle)
    // Entries exactly 5000 ms older are kept; with timestamps 1000 and 4000 and a new 7000, only
    // 1000 is removed.
    while (currentTimeStamp - this.elements[0].timestamp > 5000L) {
        this.elements.removeAt(0)
    }
}

/**
 * The comparison is strict, so a spread equal to range fails.
 */
fun Queue<AngleWithTimestamp>.verifyDiff(range: Float): Boolean {
    return this.elements.map { it.angle }.maxDiff() < range
}

// Obtain the timestamp from the system time
fun getTimestampNow(): Long {
    return Calendar.getInstance().timeInMillis
}

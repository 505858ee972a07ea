/*
 * Stores a Double as the Long holding its bit pattern, because the editor has no setter for
 * doubles.
 */
package org.velsaren.ineck.util

import android.content.SharedPreferences

fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor {
    return putLong(key, value.toRawBits())
}

/**
 * A missing key gives back defaultValue unchanged, because its bits pass through fromBits intact.
 */
fun SharedPreferences.getDouble(key: String, defaultValue: Double = 0.0): Double {
    return getLong(key, defaultValue.toBits()).let { Double.fromBits(it) }
}

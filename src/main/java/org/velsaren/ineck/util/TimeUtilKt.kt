/*
 * Seconds as mm:ss with no hour field; 3725 gives 62:05.
 */
package org.velsaren.ineck.util

fun Int.formatTime(): String {
    val minutes: Int = this / 60
    val seconds: Int = this % 60
    return String.format("%02d:%02d", minutes, seconds)
}

package org.velsaren.ineck.util

fun Int.formatTime(): String {
    val h: Int = this / 60
    val l: Int = this % 60
    val strTime = String.format("%02d:%02d", h, l)
    return strTime
}

// Stand-in for Google Fit's com.google.android.gms.fitness.data.Value (Google Fit is not served by Maven
// Central). Only the accessors the app calls.
package com.google.android.gms.fitness.data

class Value(private val number: Number) {
    fun asInt(): Int = number.toInt()

    fun asFloat(): Float = number.toFloat()

    override fun toString(): String = number.toString()
}

// Stand-in for Google Fit's com.google.android.gms.fitness.data.Field (Google Fit is not served by Maven
// Central). Only the fields the app reads.
package com.google.android.gms.fitness.data

class Field private constructor(val name: String) {
    override fun toString(): String = name

    companion object {
        @JvmField
        val FIELD_STEPS = Field("steps")

        @JvmField
        val FIELD_CALORIES = Field("calories")
    }
}

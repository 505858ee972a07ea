package org.velsaren.ineck.util

import com.google.gson.Gson

/**
 * Serializes any value, null included, to JSON with a new default Gson.
 */
fun Any?.toJson(): String = Gson().toJson(this)

/*
 * Gender options, each with display text read from locale resources.
 */
package org.velsaren.ineck.model.angles

import java.io.Serializable

import org.velsaren.ineck.R
import org.velsaren.ineck.util.localeResources

/**
 * The texts are looked up once, when the enum first loads, so later locale changes do not update
 * them.
 */
enum class Gender(val text: String) : Serializable{
    M(localeResources.getString(R.string.male)),  // 0
    F(localeResources.getString(R.string.female)),  // 1
    U(localeResources.getString(R.string.not_set)),  // Unknown
}

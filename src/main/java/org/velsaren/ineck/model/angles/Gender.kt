package org.velsaren.ineck.model.angles

import java.io.Serializable

import org.velsaren.ineck.R
import org.velsaren.ineck.util.getLocaleResources

enum class Gender(val text: String) : Serializable{
    M(getLocaleResources().getString(R.string.male)),  // 0
    F(getLocaleResources().getString(R.string.female)),  // 1
    U(getLocaleResources().getString(R.string.not_set)),  // Unknown
}

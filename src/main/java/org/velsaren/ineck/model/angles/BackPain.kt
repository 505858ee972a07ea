/*
 * Mutable record of five integer fields; balance and numb default to 1, and uuid reads user.uuid
 * anew at each construction.
 */
package org.velsaren.ineck.model.angles

import org.velsaren.ineck.viewmodel.user

data class BackPain(
    var uuid: String = user.uuid,
    var back: Int = 0,
    var balance: Int = 1,
    var leg: Int = 0,
    var muscle: Int = 0,
    var numb: Int = 1

)

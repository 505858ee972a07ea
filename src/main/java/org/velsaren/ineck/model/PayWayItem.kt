/*
 * Describes a payment option. isCheck is Compose state, so changing it recomposes its readers, and
 * equals and copy ignore it because it is outside the constructor.
 */
package org.velsaren.ineck.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class PayWayItem(
    val payIcon: Int,
    var payName: String
) {
    var isCheck by mutableStateOf(false)
}

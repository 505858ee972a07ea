/*
 * Order option with a name and price strings set in the constructor, plus index and isChoose kept
 * in Compose state.
 */
package org.velsaren.ineck.view.screen.membershipcenter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class OrderData(
    var orderName: String,
    var salePrice: String,
    var originPrice: String,
) {
    /**
     * These properties sit outside the constructor, so the data-class equals, hashCode and copy
     * ignore them, and copy resets both.
     */
    var index by mutableIntStateOf(0)
    var isChoose by mutableStateOf(false)
}

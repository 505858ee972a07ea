/*
 * A product entry with an icon resource id, a name, and sale and regular prices kept as strings.
 */
package org.velsaren.ineck.model

data class GoodItem(
    val goodIcon: Int,
    val goodName: String,
    val goodSalePrice: String,
    val goodPrice: String
)

/*
 * Pairs a navigation entry's title with an icon resource id.
 */
package org.velsaren.ineck.model

data class NavigationRoute(
    val title: String,
    val icon: Int
)

/*
 * Pairs an emoji name with an Int value held in imgUrl.
 */
package org.velsaren.ineck.view.screen

data class Emoji(
    val name: String,
    val imgUrl: Int,
)

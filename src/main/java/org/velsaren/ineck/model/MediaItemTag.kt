/*
 * Pairs a title with a duration stored as a Long.
 */
package org.velsaren.ineck.model

data class MediaItemTag(
    val duration: Long,
    val title: String
)

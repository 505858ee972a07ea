/*
 * Pairs an angle reading with the timestamp at which it was taken.
 */
package org.velsaren.ineck.viewmodel.dao

data class AngleWithTimestamp(
    val angle: Float,
    val timestamp: Long
)

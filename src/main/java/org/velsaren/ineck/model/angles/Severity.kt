/*
 * Holds slight, moderate and severe counts with a Long time, all defaulting to zero.
 */
package org.velsaren.ineck.model.angles

data class Severity(
    val moderate_count: Int = 0,
    val severe_count: Int = 0,
    val slight_count: Int = 0,
    val time: Long = 0
)

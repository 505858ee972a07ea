/*
 * Holds integer max, mean and min, so positional arguments go max first.
 */
package org.velsaren.ineck.model.angles

data class SummaryValue(
    val max: Int = 0,
    val mean: Int = 0,
    val min: Int = 0
)

/*
 * One mean value tied to a time; both fields default to zero.
 */
package org.velsaren.ineck.model.angles

data class Mean(
    val time: Long = 0,
    val mean: Int = 0
)

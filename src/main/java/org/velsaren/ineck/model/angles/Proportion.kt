/*
 * Pairs a duration string, defaulting to zero time, with an integer proportion.
 */
package org.velsaren.ineck.model.angles

data class Proportion(
	val duration: String = "00:00:00",
	val proportion: Int = 0
)

/*
 * Groups one day's integer scores for odi, promise, neck pain and back pain.
 */
package org.velsaren.ineck.model.angles

data class Record(
	val day: Int = 0,
	val odi: Int = 0,
	val promise: Int = 0,
	val neck_pain: Int = 0,
	val back_pain: Int = 0
)

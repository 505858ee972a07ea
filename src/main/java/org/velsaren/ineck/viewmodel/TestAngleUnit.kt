/*
 * Immutable record pairing a device angle and a scan angle with the time they were recorded.
 */
package org.velsaren.ineck.viewmodel

data class TestAngleUnit(
    val deviceAngle: Int,
    val scanAngle: Int,
    val recordTime: Long
)

/*
 * Pairs each severity level (slight, moderate, severe) with its own default-constructed
 * Proportion.
 */
package org.velsaren.ineck.model.angles

data class SeverityProportion(
    val moderate: Proportion = Proportion(),
    val severe: Proportion = Proportion(),
    val slight: Proportion = Proportion()
)

/*
 * Wraps a list of Mean entries as one value.
 */
package org.velsaren.ineck.model.angles

data class MeanList(
    val mean: List<Mean>
)

/*
 * Wraps a list of Odi entries as a single history value.
 */
package org.velsaren.ineck.model.angles

data class OdiHistory(val odi: List<Odi>)

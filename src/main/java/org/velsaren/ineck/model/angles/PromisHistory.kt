/*
 * Wraps a list of Promis entries as a single history value.
 */
package org.velsaren.ineck.model.angles

data class PromisHistory(val promis: List<Promis>)

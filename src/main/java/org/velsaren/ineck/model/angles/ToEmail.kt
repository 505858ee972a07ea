/*
 * Wraps one address string; to_email has no default, so callers must supply it.
 */
package org.velsaren.ineck.model.angles

data class ToEmail(
    val to_email: String
)

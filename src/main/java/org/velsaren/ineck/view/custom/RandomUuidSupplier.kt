/*
 * Function object that returns a new random UUID on each call.
 */
package org.velsaren.ineck.view.custom

import java.util.UUID

internal object RandomUuidSupplier : () -> UUID {
    override fun invoke(): UUID = UUID.randomUUID()
}

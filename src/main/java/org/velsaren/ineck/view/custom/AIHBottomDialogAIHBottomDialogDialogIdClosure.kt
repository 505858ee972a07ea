/*
 * Returns a new random (version 4) UUID on every call.
 */
package org.velsaren.ineck.view.custom

import java.util.UUID

internal object AIHBottomDialogAIHBottomDialogDialogIdClosure: () -> UUID {
    override fun invoke(): UUID = UUID.randomUUID()
}

/*
 * Supplies a shared callback that does nothing when it is invoked.
 */
package org.velsaren.ineck.view.screen

internal object MatchingDeviceScreenUpdateDialogClosure : () -> Unit {
    override fun invoke() = Unit
}

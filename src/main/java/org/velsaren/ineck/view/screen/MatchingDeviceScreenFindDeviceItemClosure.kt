/*
 * Supplies a shared callback that does nothing when it is invoked.
 */
package org.velsaren.ineck.view.screen

internal object MatchingDeviceScreenFindDeviceItemClosure : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Provides a callback object whose invoke does nothing when called.
 */
package org.velsaren.ineck.view.screen

internal object DeviceScreenOnlineItemClosure2 : () -> Unit {
    override fun invoke() { }
}

/*
 * Provides a callback object whose invoke does nothing when called.
 */
package org.velsaren.ineck.view.screen

internal object DeviceScreenNotOnlineItemClosure1x1x1x1 : () -> Unit {
    override fun invoke() { }
}

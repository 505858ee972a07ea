/*
 * A no-argument callback whose invoke does nothing.
 */
package org.velsaren.ineck.view.screen.my

internal object MyScreenItemClosure : () -> Unit {

    override fun invoke() {

    }
}

/*
 * Stateless no-argument callback with an empty body, so invoking it changes nothing.
 */
package org.velsaren.ineck.view.screen

internal object MainScreenItemClosure : () -> Unit {
    override fun invoke() {
    }
}

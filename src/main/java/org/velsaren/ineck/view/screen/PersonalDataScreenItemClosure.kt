/*
 * Shared singleton callback with no arguments whose invocation does nothing at all.
 */
package org.velsaren.ineck.view.screen

internal object PersonalDataScreenItemClosure : () -> Unit {
    override fun invoke() {}
}

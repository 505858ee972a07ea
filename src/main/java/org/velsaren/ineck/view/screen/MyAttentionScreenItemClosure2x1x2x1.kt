package org.velsaren.ineck.view.screen

/**
 * Wraps the delete callback as a no-argument action that calls it once per invoke.
 */
internal class MyAttentionScreenItemClosure2x1x2x1(private val onDeleteClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDeleteClick()
    }
}

package org.velsaren.ineck.view.screen

/**
 * Wraps the send callback as a no-argument action that calls it once per invoke.
 */
internal class MyAttentionScreenItemClosure2x1x6x2x1(private val onSendClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSendClick()
    }
}

package org.velsaren.ineck.view.screen

// Default click handler that does nothing.
internal object PrivacyAndsecurityScreenPrivacySwitchItemClosure : () -> Unit {
    override fun invoke() {}
}

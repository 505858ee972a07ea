package org.velsaren.ineck.view.screen

// Default click handler that does nothing.
internal object PrivacyAndsecurityScreenPrivacyItemClosure : () -> Unit {
    /**
     * A single shared instance serves as the default everywhere.
     */
    override fun invoke() {}
}

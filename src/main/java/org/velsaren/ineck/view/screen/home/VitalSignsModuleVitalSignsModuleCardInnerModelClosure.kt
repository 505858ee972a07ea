package org.velsaren.ineck.view.screen.home

/**
 * Noop Inner Model Event Handler
 * */
internal object VitalSignsModuleVitalSignsModuleCardInnerModelClosure : () -> Unit {
    /**
     * The empty body makes this a shared handler for places that need a () -> Unit but should do
     * nothing.
     */
    override fun invoke() {}
}

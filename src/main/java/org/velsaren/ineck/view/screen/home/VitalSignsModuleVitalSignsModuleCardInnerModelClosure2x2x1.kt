/*
 * Wraps the history callback as a plain () -> Unit that forwards each call unchanged.
 */
package org.velsaren.ineck.view.screen.home

/**
 * History for Check Event Handler
 * */
internal class VitalSignsModuleVitalSignsModuleCardInnerModelClosure2x2x1(private val onCheckHistoryEvent: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        onCheckHistoryEvent()
    }
}

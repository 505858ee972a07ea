/*
 * Adapts onCheckHistoryEvent into a function object that only forwards each invocation.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x1x1(
    private val onCheckHistoryEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCheckHistoryEvent.invoke()
    }
}

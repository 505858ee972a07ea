/*
 * Adapts onRecordEvent into a function object that only forwards each invocation to it.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsCardInnerModelClosure1x2x6x1(
    private val onRecordEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRecordEvent.invoke()
    }
}

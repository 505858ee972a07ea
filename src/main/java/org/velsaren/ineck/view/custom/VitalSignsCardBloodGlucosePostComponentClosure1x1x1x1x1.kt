/*
 * Adapts onChangeMmolLStateEvent into a function object whose invoke only forwards the call.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardBloodGlucosePostComponentClosure1x1x1x1x1(
    private val onChangeMmolLStateEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onChangeMmolLStateEvent.invoke()
    }
}

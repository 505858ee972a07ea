/*
 * Adapts onChangeCelsiusStateEvent into a function object whose invoke only forwards the call.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardBodyTemperaturePostComponentClosure1x1x1x1x1(
    private val onChangeCelsiusStateEvent: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onChangeCelsiusStateEvent.invoke()
    }
}

/*
 * Passes each received string straight through to the setSystolic callback.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x11x1(private val setSystolic: (String) -> Unit) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setSystolic(it)
    }
}

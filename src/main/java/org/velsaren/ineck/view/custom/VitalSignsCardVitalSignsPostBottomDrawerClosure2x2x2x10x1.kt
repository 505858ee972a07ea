/*
 * Forwards each string it receives, unchanged, to the captured setDiastolic callback.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x10x1(private val setDiastolic: (String) -> Unit) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setDiastolic(it)
    }
}

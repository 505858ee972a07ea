/*
 * Passes each received string unchanged to setTempVitalSignForPost, adding no checks or
 * conversion.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x13x1(
    private val setTempVitalSignForPost: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        setTempVitalSignForPost(it)
    }
}

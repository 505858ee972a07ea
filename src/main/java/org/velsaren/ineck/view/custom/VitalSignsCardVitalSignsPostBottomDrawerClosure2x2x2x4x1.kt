/*
 * Passes each received string unchanged to the stored setter for the pending vital-sign text.
 */
package org.velsaren.ineck.view.custom

internal class VitalSignsCardVitalSignsPostBottomDrawerClosure2x2x2x4x1(
    private val setTempVitalSignForPost: (String) -> Unit
) : (String) -> Unit {

    operator override fun invoke(value: String) {
        return setTempVitalSignForPost(value)
    }
}

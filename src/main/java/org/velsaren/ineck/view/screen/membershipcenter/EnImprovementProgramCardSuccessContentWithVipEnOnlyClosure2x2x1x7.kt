/*
 * A callback object whose invoke does nothing.
 */
package org.velsaren.ineck.view.screen.membershipcenter

internal object EnImprovementProgramCardSuccessContentWithVipEnOnlyClosure2x2x1x7 : () -> Unit {
    override fun invoke() {}
}

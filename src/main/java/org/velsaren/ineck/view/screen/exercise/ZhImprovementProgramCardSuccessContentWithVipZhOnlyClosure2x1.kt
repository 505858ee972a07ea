/*
 * A stateless no-op singleton for places that need a () -> Unit.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ZhImprovementProgramCardSuccessContentWithVipZhOnlyClosure2x1 : () -> Unit {
    override fun invoke() {
    }
}

/*
 * A shared zero-argument callback object whose call changes no state.
 */
package org.velsaren.ineck.view.screen.exercise

internal object EnImprovementProgramCardSuccessContentWithVipEnClosure1x2x1x7 : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}

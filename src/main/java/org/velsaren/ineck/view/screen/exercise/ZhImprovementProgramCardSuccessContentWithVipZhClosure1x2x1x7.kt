/*
 * A no-argument callback that does nothing when invoked.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ZhImprovementProgramCardSuccessContentWithVipZhClosure1x2x1x7: () -> Unit {
    override fun invoke() {
    }
}

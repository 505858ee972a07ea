/*
 * A second object implementing a no-argument callback whose body does nothing.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ZhImprovementProgramCardSuccessContentClosure1x2x1x7 : () -> Unit {
    override fun invoke() {}
}

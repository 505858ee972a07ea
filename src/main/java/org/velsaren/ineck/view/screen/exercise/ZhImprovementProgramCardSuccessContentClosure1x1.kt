/*
 * An object implementing a no-argument callback whose body does nothing.
 */
package org.velsaren.ineck.view.screen.exercise

internal object ZhImprovementProgramCardSuccessContentClosure1x1 : () -> Unit {
    override fun invoke() {}
}

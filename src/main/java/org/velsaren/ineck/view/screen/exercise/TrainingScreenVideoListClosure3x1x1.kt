/*
 * Adapts onclick to a no-argument function that simply calls it.
 */
package org.velsaren.ineck.view.screen.exercise

internal class TrainingScreenVideoListClosure3x1x1(private val onclick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onclick()
    }
}

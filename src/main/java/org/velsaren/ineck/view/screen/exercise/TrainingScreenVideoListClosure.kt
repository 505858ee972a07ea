package org.velsaren.ineck.view.screen.exercise

/**
 * The list of lessons slides in from the end of the screen
 */
internal object TrainingScreenVideoListClosure : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int {
        return fullWidth
    }
}

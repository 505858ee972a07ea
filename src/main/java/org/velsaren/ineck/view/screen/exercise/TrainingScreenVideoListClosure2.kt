package org.velsaren.ineck.view.screen.exercise

/**
 * The list of lessons slides out to the end of the screen
 */
internal object TrainingScreenVideoListClosure2 : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int {
        return fullWidth
    }
}

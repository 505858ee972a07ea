package org.velsaren.ineck.view.screen.exercise

/**
 * The bottom controls slide in from the bottom
 */
internal object TrainingScreenPlayerControlsClosure1x1x1 : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int {
        return fullHeight
    }
}

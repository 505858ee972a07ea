package org.velsaren.ineck.view.screen.exercise

/**
 * The bottom controls slide out to the bottom
 */
internal object TrainingScreenPlayerControlsClosure1x1x2 : (Int) -> Int {
    override fun invoke(fullHeight: Int): Int {
        return fullHeight
    }
}

package org.velsaren.ineck.viewmodel

/**
 * The result of the camera neck detection.
 */
sealed class DetectedResult {
    /** No result yet */
    data object None : DetectedResult()

    /** The detection dialog was closed */
    data object CLOSE : DetectedResult()

    data object DetectedFailure : DetectedResult()

    data object DetectedTimeout : DetectedResult()

    /** The neck angle the detection measured */
    class DetectedSuccess(val angle: Float) : DetectedResult()
}

// Stand-in for ML Kit's com.google.mlkit.vision.common.InputImage (ML Kit is not served by Maven Central).
// Only the members the app calls, plus the real getters a frame source can read.
package com.google.mlkit.vision.common

import android.media.Image

/** A camera frame handed to a detector. */
class InputImage private constructor(
    val mediaImage: Image?,
    val rotationDegrees: Int
) {
    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage = InputImage(image, rotationDegrees)
    }
}

// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (ML Kit is not served by Maven Central).
// Only the members the app reads: the head's Euler angles in degrees.
package com.google.mlkit.vision.face

/** A face found in a frame. */
class Face(
    val headEulerAngleX: Float,
    val headEulerAngleY: Float,
    val headEulerAngleZ: Float
)

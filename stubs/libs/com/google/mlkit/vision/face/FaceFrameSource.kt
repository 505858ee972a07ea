// Not ML Kit API: the stand-in detector's hook. There is no face model here, so a camera stand-in (in a
// test) says which faces each frame holds; FaceDetector.process() returns them. Throwing from detect
// makes process() fail, as a failed detection does.
package com.google.mlkit.vision.face

import com.google.mlkit.vision.common.InputImage

object FaceFrameSource {
    /** Faces in the given frame. Default: no face in any frame. */
    @Volatile
    @JvmStatic
    var detect: (InputImage) -> List<Face> = { emptyList() }
}

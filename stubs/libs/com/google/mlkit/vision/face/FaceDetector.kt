// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetector (ML Kit is not served by Maven Central).
// process() answers with the faces FaceFrameSource gives for the frame, as a completed play-services Task.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceDetector internal constructor(val options: FaceDetectorOptions) {

    fun process(image: InputImage): Task<List<Face>> {
        return try {
            // Detection runs at once here, so the task is already complete; ML Kit completes it
            // later.
            Tasks.forResult(FaceFrameSource.detect(image))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }
}

/*
 * CameraX analyzer that runs each camera frame through ML Kit face detection and reports head
 * Euler angles through onUpdateAngle. The frame is wrapped together with its rotation degrees so
 * detection sees it upright. On success the callback fires once per detected face with isFaceIn
 * true. When no face is found or detection fails, it gets zeros and false. The frame is closed
 * only once the detection task completes.
 */
package org.velsaren.ineck.ml.analyzer

import android.util.Log
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions

class FaceImageAnalyzer(
    private val opts: FaceDetectorOptions,
    private val onUpdateAngle: (x:Float,y:Float,z:Float,isFaceIn:Boolean) -> Unit
): ImageAnalysis.Analyzer {

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let {
            val img = InputImage.fromMediaImage(
                it,
                imageProxy.imageInfo.rotationDegrees
            )
            FaceDetection.getClient(opts).process(img)
                .addOnSuccessListener { faces ->
                    // No face in frame: report zero angles
                    if (faces.isEmpty()) {
                        onUpdateAngle(0F, 0F,0F,false)
                    }
                    // With several faces in view the callback fires once for each, so the last
                    // face's angles are the last reported.
                    for (face in faces) {
                        Log.d("_rowan", "Euler X = ${face.headEulerAngleX} | Euler Y = ${face.headEulerAngleY} | Euler Z = ${face.headEulerAngleZ}")
                        onUpdateAngle(face.headEulerAngleX, face.headEulerAngleY,face.headEulerAngleZ,true)
                    }
                }
                .addOnFailureListener { onUpdateAngle(0F, 0F,0F,false) }
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}

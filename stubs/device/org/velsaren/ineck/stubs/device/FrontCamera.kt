/*
 * Test stand-in (stubs/device): the phone's front camera. Robolectric has no camera, so CameraX has none to
 * bind. Two Robolectric shadows, declared by a test with @Config(shadows = [ShadowProcessCameraProvider::class,
 * ShadowImageAnalysis::class]), take the camera's place at the calls the app makes: bindToLifecycle / unbind
 * keep the app's ImageAnalysis use cases, ImageAnalysis.setAnalyzer keeps the app's analyzer.
 * FrontCamera.frame() then hands a frame to each bound analyzer on the app's executor; the ML Kit stand-in
 * (FaceFrameSource) finds in it the face the test put there.
 */
package org.velsaren.ineck.stubs.device

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.UseCase
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceFrameSource
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

object FrontCamera {
    internal val bound: MutableSet<ImageAnalysis> = ConcurrentHashMap.newKeySet()
    internal val analyzers = ConcurrentHashMap<ImageAnalysis, Pair<Executor, ImageAnalysis.Analyzer>>()

    /** Frames handed out whose analysis has not closed them yet. */
    val open: MutableSet<ImageProxy> = ConcurrentHashMap.newKeySet()

    /** Nothing bound; the face detector sees what each frame holds. */
    fun reset() {
        bound.clear()
        analyzers.clear()
        open.clear()
        FaceFrameSource.detect = { image ->
            val frame = image.mediaImage as Frame
            if (frame.unreadable) throw IOException("the detector could not read the frame")
            listOfNotNull(frame.face)
        }
    }

    /** Whether the app is analysing the camera's frames now. */
    val streaming: Boolean get() = bound.any { analyzers.containsKey(it) }

    /** One frame to every analyzer the app has bound: [face] in view (null: nobody), or a frame the detector fails on. */
    fun frame(face: Face?, unreadable: Boolean = false) {
        bound.mapNotNull { analyzers[it] }.forEach { (executor, analyzer) ->
            val proxy = FrameProxy(Frame(face, unreadable))
            open.add(proxy)
            executor.execute { analyzer.analyze(proxy) }
        }
    }

    /** A YUV frame of the front camera, as Image. */
    class Frame(val face: Face?, val unreadable: Boolean) : Image() {
        private val time = System.nanoTime()
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = 640
        override fun getHeight() = 480
        override fun getTimestamp() = time
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Plane> = emptyArray()
        override fun close() = Unit
    }

    private class FrameProxy(private val frame: Frame) : ImageProxy {
        private var crop = Rect(0, 0, frame.width, frame.height)
        override fun close() {
            open.remove(this)
        }
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) {
            crop = rect ?: Rect(0, 0, frame.width, frame.height)
        }
        override fun getFormat() = frame.format
        override fun getHeight() = frame.height
        override fun getWidth() = frame.width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImage(): Image = frame
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = frame.timestamp
            override fun getRotationDegrees() = 270 // a front camera held upright
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
    }
}

/** CameraX's provider: binding keeps the app's image analysis on the stand-in camera. */
@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowProcessCameraProvider {
    @Implementation
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera? {
        useCases.filterIsInstance<ImageAnalysis>().forEach { FrontCamera.bound.add(it) }
        return null
    }

    @Implementation
    fun unbind(vararg useCases: UseCase?) {
        useCases.forEach { FrontCamera.bound.remove(it) }
    }
}

/** CameraX's image analysis: keeps the analyzer the app sets. */
@Implements(value = ImageAnalysis::class, isInAndroidSdk = false)
class ShadowImageAnalysis {
    @field:RealObject
    private lateinit var analysis: ImageAnalysis

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        FrontCamera.analyzers[analysis] = executor to analyzer
    }

    @Implementation
    fun clearAnalyzer() {
        FrontCamera.analyzers.remove(analysis)
    }
}
